/*
 * Exercises the IMInvokeMethods singleton against an XMPP server at im.example:5222, with other
 * users played by separate Smack XMPPConnections made in peer(); tearDown logs the singleton out
 * and then disconnects those peers. Listener callbacks are captured by recorder(), a dynamic proxy
 * that appends name[args] to heard, and tests poll heard or SDK state with idleUntil, which keeps
 * the Robolectric main looper running so that work posted there gets done. Calls that block on a
 * round trip while other work needs the looper run through inBackground. Account names carry the
 * RUN suffix because the server keeps accounts between runs. The video-call test also starts a
 * ConferenceServer, because an IM call creates and enters a conference room.
 */
package com.v2.method;

import static net.ralrivel.stub.platform.PlatformRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsavel.data.AvatarListener;
import com.dalsavel.data.ConnectionManager.PhotoType;
import com.dalsavel.data.ContactChangeListener;
import com.dalsavel.data.ContactManager;
import com.dalsavel.data.ContactUser;
import com.dalsavel.data.ReceiveFileListener;
import com.dalsavel.data.SendFileListener;
import com.dalsavel.data.SessionStatusListener;
import com.dalsavel.data.SubscribeListener;
import com.ralmevel.PacketUtils;
import com.v2.util.ConfUser;
import com.v2.util.V2ProjectUtils;

import android.content.Context;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.ChatState;
import org.jivesoftware.smackx.ChatStateListener;
import org.jivesoftware.smackx.ChatStateManager;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.packet.ChatStateExtension;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.ralrivel.stub.conference.ConferenceServer;
import v2.com.v2confsdkdemo.activity.V2Application;

import weltaTro.org.Handler;

/**
 * The IM SDK's jobs through IMInvokeMethods against the IM server (prosody, started beside the
 * tests as .ci/run does); other users are clients of their own on the same server.
 */
@RunWith(RobolectricTestRunner.class)
public class IMInvokeMethodsTest {
    static final String PASSWORD = "secret1";
    /** The server keeps its accounts until it stops: each run's names are its own. */
    static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L, 36);

    /**
     * One shared singleton for every test; setUp sets its connection parameters again and tearDown
     * logs it out.
     */
    final IMInvokeMethods im = IMInvokeMethods.getInstance();
    final List<String> heard = new CopyOnWriteArrayList<String>();
    /**
     * Every peer opened during a test, so tearDown can disconnect each one.
     */
    private final List<XMPPConnection> peers = new ArrayList<XMPPConnection>();
    /**
     * Static, so the avatar server thread is started only once for all tests.
     */
    private static Thread avatarServer;

    @Before
    public void setUp() {
        // The second parameter is the host that the video test's ConferenceServer serves, on ports
        // 80 and 8080.
        im.setConnectParams("im.example", "conf.example", "im.example", 5222);
    }

    @After
    public void tearDown() {
        // The SDK logs out before the peers disconnect.
        im.logout();
        for (XMPPConnection peer : peers) {
            peer.disconnect();
        }
    }

    /** Another user, on a client of its own. */
    XMPPConnection peer(String name) throws Exception {
        XMPPConnection peer = new XMPPConnection(new ConnectionConfiguration("im.example", 5222));
        peer.connect();
        peer.getAccountManager().createAccount(name, PASSWORD);
        // The resource "v2" matches the resource ending the SDK user's own JID, as checked in the
        // login test.
        peer.login(name, PASSWORD, "v2");
        peers.add(peer);
        return peer;
    }

    /** A new user logged in and online. */
    void signIn(String name) {
        // Each step must return 0; the available presence makes the user show as online to
        // contacts.
        assertEquals(0, im.createAccount(name, PASSWORD));
        assertEquals(0, im.login(name, PASSWORD));
        im.changePresence(new Presence(Presence.Type.available));
    }

    @Test
    public void createsChecksAndDeletesAccounts() {
        String ann = "ann" + RUN, bob = "bob" + RUN;
        assertEquals(0, im.createAccount(ann, PASSWORD));
        assertEquals(0, im.createAccount(bob, PASSWORD));
        // A name that is taken gives 101 from createAccount and also from checkUserName.
        assertEquals("taken", 101, im.createAccount(bob, PASSWORD));
        assertEquals("too short", 105, im.createAccount("al", PASSWORD));
        assertEquals("not allowed", 102, im.checkUserName("ann " + RUN));
        assertEquals("taken", 101, im.checkUserName(ann));
        assertEquals(0, im.checkUserName("carl" + RUN));

        // The user is logged in to delete its own account; after that, login gives 109, the same
        // code as a wrong password.
        assertEquals(0, im.login(bob, PASSWORD));
        assertEquals(0, im.deleteAccount(bob));
        im.logout();
        assertEquals("deleted", 109, im.login(bob, PASSWORD));
        // Deleting one account leaves the other one usable.
        assertEquals(0, im.login(ann, PASSWORD));
    }

    @Test
    public void logsInAnswersPresenceChangesPasswordAndLogsOut() throws Exception {
        final String dan = "dan" + RUN, eve = "eve" + RUN;
        assertEquals(0, im.createAccount(dan, PASSWORD));
        assertEquals("wrong password", 109, im.login(dan, "wrong12"));
        assertEquals(0, im.login(dan, PASSWORD));
        assertEquals(dan, im.getCurrentUser().getUsername());
        assertTrue(im.getCurrentUser().getUserJID().startsWith(dan + "@im.example/v2"));

        // once online, someone who asks to see the user's presence is let in and sees it change
        im.changePresence(new Presence(Presence.Type.available));
        im.addSubscribeListener(recorder(SubscribeListener.class));
        XMPPConnection other = peer(eve);
        // The collector is made before the subscription request, so no presence sent in answer is
        // missed.
        PacketCollector seen = other.createPacketCollector(new PacketTypeFilter(Presence.class));
        other.getRoster().createEntry(dan + "@im.example", "Dan", null);
        // The listener gets the bare user name and a null second argument, not a JID.
        idleUntil(() -> heard.contains("subscribe[" + eve + ", null]"));
        im.acceptSubscription(eve, "Eve", "Friends");
        Presence busy = new Presence(Presence.Type.available);
        busy.setDeviceStatus("3");
        im.changePresence(busy);
        Presence last = null;
        // Presences without a device status are skipped until the one carrying "3" arrives; each
        // wait lasts up to 5000 ms.
        while (last == null || last.getDeviceStatus() == null) {
            last = (Presence) seen.nextResult(5000);
        }
        assertEquals(dan + "@im.example", StringUtils.parseBareAddress(last.getFrom()));
        assertEquals("3", last.getDeviceStatus());
        // getPresence gives back a presence equal to the one last sent.
        assertEquals(busy, im.getPresence());

        assertEquals("too short", 106, im.changePassword("s2"));
        assertEquals(0, im.changePassword("secret2"));
        im.logout();
        // After logout, addContact answers 112 instead of reaching the server.
        assertEquals("logged out", 112, im.addContact(eve, "Eve", new String[] {"Friends"}));
        // Only the changed password is accepted once the change has returned 0.
        assertEquals(109, im.login(dan, PASSWORD));
        assertEquals(0, im.login(dan, "secret2"));
    }

    @Test
    public void addsContactsAndAnswersSubscriptions() throws Exception {
        final String fay = "fay" + RUN, gus = "gus" + RUN, hal = "hal" + RUN, ivy = "ivy" + RUN;
        XMPPConnection g = peer(gus), h = peer(hal), i = peer(ivy);
        signIn(fay);
        // Two distinct recorders of the same type are both kept, since recorder compares by
        // identity, so each contact event is heard twice.
        im.addContactChangeListener(recorder(ContactChangeListener.class));
        im.addContactChangeListener(recorder(ContactChangeListener.class));
        im.addSubscribeListener(recorder(SubscribeListener.class));
        assertEquals("no user", 105, im.addContact(null, "Gus", new String[] {"Friends"}));
        assertEquals(0, im.addContact(gus, "Gus", new String[] {"Friends"}));
        assertEquals(0, im.addContact(hal, "Hal", new String[] {"Friends"}));
        // they let the user in and ask back, which the SDK grants to contacts by itself
        g.getRoster().createEntry(fay + "@im.example", "Fay", null);
        h.getRoster().createEntry(fay + "@im.example", "Fay", null);
        // Both conditions are polled: the roster and the peers' presences arrive separately, and
        // both contacts must be present and available in the group.
        idleUntil(() -> im.getContactUserList().size() == 2 && im.countAvailableContact("Friends") == 2);
        // names() sorts, so the check does not depend on the order the server uses.
        assertEquals("[" + gus + ", " + hal + "]", names(im.getContactGroup("Friends").getMyUsers()));
        assertTrue(heard.toString(), heard.contains("onContactAdd[" + gus + "]"));

        // a stranger's request is refused: the SDK lets it in for a moment and removes it
        PacketCollector answers = i.createPacketCollector(new PacketTypeFilter(Presence.class));
        i.getRoster().createEntry(fay + "@im.example", "Fay", null);
        idleUntil(() -> heard.contains("subscribe[" + ivy + ", null]"));
        im.refuseSubscription(ivy);
        Presence answer;
        do {
            answer = (Presence) answers.nextResult(5000);
        } while (answer.getType() != Presence.Type.unsubscribed);
        idleUntil(() -> im.getContactUser(ivy) == null);

        assertEquals(0, im.updateContactNickName(gus, "Gussie"));
        // The nickname change comes back through a roster push, so it is polled for.
        idleUntil(() -> "Gussie".equals(im.getContactUser(gus).getNickname()));
        // A blank name gives 105, while a user who is not a contact still gives 0.
        assertEquals("no user", 105, im.deleteContact(" "));
        assertEquals(0, im.deleteContact("nobody" + RUN));
        assertEquals(0, im.deleteContact(hal));
        // Two recorders were added, so the deletion is heard twice.
        idleUntil(() -> Collections.frequency(heard, "onContactDelete[" + hal + "]") == 2);
        assertEquals("[" + gus + "]", names(im.getContactUserList()));
    }

    @Test
    public void createsRenamesAndRemovesGroups() throws Exception {
        final String pam = "pam" + RUN, rex = "rex" + RUN, sue = "sue" + RUN;
        XMPPConnection r = peer(rex), s = peer(sue);
        signIn(pam);
        im.addContactChangeListener(recorder(ContactChangeListener.class));
        im.addContact(rex, "Rex", new String[] {"Friends"});
        im.addContact(sue, "Sue", new String[] {"Friends", "Class"});
        r.getRoster().createEntry(pam + "@im.example", "Pam", null);
        s.getRoster().createEntry(pam + "@im.example", "Pam", null);
        idleUntil(() -> im.getContactUserList().size() == 2);
        ContactManager groups = im.getConnectionManager().getContactManager();

        groups.createContactGroup("Teachers");
        assertEquals(0, im.getContactGroup("Teachers").getMyUsers().size());
        groups.renameContactGroup("Friends", "Classmates");
        // Renaming a group that does not exist creates nothing, as the null for "Someone" at the
        // end shows.
        groups.renameContactGroup("Nobody", "Someone");
        Roster roster = im.getConnectionManager().getConnection().getRoster();
        // The rename reaches the Smack roster through server pushes, so the roster itself is
        // polled.
        idleUntil(() -> roster.getGroup("Friends") == null && roster.getGroup("Classmates") != null);
        assertEquals(2, im.getContactGroup("Classmates").getMyUsers().size());
        groups.removeContactGroup("Classmates");
        // Removing the renamed group leaves the first contact with no groups, while the second
        // keeps "Class".
        idleUntil(() -> im.getContactUser(rex).getMyGroups().isEmpty());
        assertEquals("[" + sue + "]", names(im.getContactGroup("Class").getMyUsers()));
        assertNull(im.getContactGroup("Someone"));
    }

    @Test
    public void chatsWithChatStates() throws Exception {
        final String jon = "jon" + RUN, kim = "kim" + RUN, lea = "lea" + RUN;
        XMPPConnection k = peer(kim), l = peer(lea);
        ChatManager kimsChats = k.getChatManager();
        ChatStateManager kimsStates = ChatStateManager.getInstance(k);
        signIn(jon);
        Chats mine = new Chats();
        // An empty user name gives a null chat instead of a chat.
        assertNull("no user", im.createChat("", mine));
        Chat chat = im.createChat(kim, mine);
        im.addChatStateListener(chat, mine);
        PacketCollector got = k.createPacketCollector(new PacketTypeFilter(Message.class));
        // The composing state goes out before the texts, so the first message Kim gets carries the
        // state extension.
        im.setCurrentState(ChatState.composing, chat);
        im.sendMessage(chat, "Hello");
        Message second = new Message();
        second.setBody("Are you there?");
        im.sendMessage(chat, second);
        Message first = (Message) got.nextResult(5000);
        assertEquals(ChatState.composing, ((ChatStateExtension) first.getExtension(null, ChatStateExtension.NAMESPACE)).getState());
        assertEquals("Hello", ((Message) got.nextResult(5000)).getBody());
        assertEquals("Are you there?", ((Message) got.nextResult(5000)).getBody());

        // Kim's ChatManager already holds the chat that Jon's messages opened, found by bare
        // address.
        Chat back = kimsChats.getUserChat(jon + "@im.example");
        kimsStates.setCurrentState(ChatState.paused, back);
        back.sendMessage("Yes");
        // The paused state and the reply arrive as two entries, in the order they were sent.
        idleUntil(() -> mine.heard.size() == 2);
        assertEquals("[paused, Yes]", mine.heard.toString());

        im.addChatManagerListener((c, local) -> heard.add("chat " + c.getParticipant() + " " + local));
        for (String listener : new String[] {"first", "second"}) {
            // Each ChatManager listener adds its own message listener to every new chat, so one
            // incoming text is heard once per listener.
            im.addChatManagerListener((c, local) -> c.addMessageListener((in, m) -> heard.add(listener + " " + m.getBody())));
        }
        l.getChatManager().createChat(jon + "@im.example", null).sendMessage("Hi");
        idleUntil(() -> heard.contains("chat " + lea + "@im.example false"));
        idleUntil(() -> heard.contains("first Hi") && heard.contains("second Hi"));
        // Exactly one of each shows that no message listener was added twice.
        assertEquals(1, Collections.frequency(heard, "first Hi"));
        assertEquals(1, Collections.frequency(heard, "second Hi"));
    }

    @Test
    public void getsAndDeletesOfflineMessages() throws Exception {
        String max = "max" + RUN, ned = "ned" + RUN, ola = "ola" + RUN;
        // The account exists but is not logged in, so the server stores these messages offline.
        assertEquals(0, im.createAccount(max, PASSWORD));
        XMPPConnection n = peer(ned), o = peer(ola);
        send(n, max, "one");
        send(n, max, "two");
        send(o, max, "three");
        assertEquals(0, im.login(max, PASSWORD));
        // Compared as sets, because the order of the senders is not relied on.
        assertEquals(new HashSet<String>(Arrays.asList(ned, ola)), new HashSet<String>(im.getOfflineMessageSenders()));
        List<String> bodies = new ArrayList<String>();
        for (Message message : im.getOfflineMessages(ned)) {
            bodies.add(message.getBody());
        }
        // One sender's messages come back in the order they were sent.
        assertEquals("[one, two]", bodies.toString());
        assertTrue("a stranger", im.getOfflineMessages("nobody").isEmpty());

        im.deleteOfflineMessages(ned);
        im.logout();
        assertEquals(0, im.login(max, PASSWORD));
        // After deletion and a new login, only the other sender is left, so the deletion reached
        // the server's storage.
        assertEquals(Arrays.asList(ola), im.getOfflineMessageSenders());
        assertEquals("three", im.getOfflineMessages(ola).get(0).getBody());
    }

    @Test
    public void uploadsAndDownloadsAvatars() throws Exception {
        final String tom = "tom" + RUN;
        startAvatarServer();
        signIn(tom);
        // The photo folder's parent folders do not exist yet.
        File photos = new File(Files.createTempDirectory("photos").toFile(), "of/" + tom);
        im.setPhotoDirectory(photos.getPath());
        im.addAvatarListener(recorder(AvatarListener.class));
        File big = file("big.png", "big picture"), small = file("small.png", "small picture");
        // A text file given as the large picture is refused with 110.
        assertEquals("not a picture", 110, im.updateImage(file("big.txt", "text"), small));
        assertEquals(0, im.updateImage(big, small));
        idleUntil(() -> heard.contains("uploadSuccessful[" + tom + "]"));

        // Each entry names a user and a size, joined with "@".
        im.loadPhotoFromServer(new String[] {tom + "@BIG", tom + "@SMALL"});
        idleUntil(() -> heard.contains("downloadSuccessful[[" + tom + "]]"));
        assertEquals("big picture", read(im.getAvatar()));
        // A file for another user whose name ends with this one's is written beside the real one;
        // the lookup must not pick it up.
        Files.write(new File(photos, "x" + tom + "_SMALL.png").toPath(), "x's".getBytes(StandardCharsets.UTF_8));
        assertEquals("small picture", read(im.getPhotoFromLocal(tom, PhotoType.SMALL)));
    }

    @Test
    public void sendsAndReceivesFiles() throws Exception {
        final String uma = "uma" + RUN, vic = "vic" + RUN;
        XMPPConnection v = peer(vic);
        final File vics = Files.createTempDirectory("vic").toFile();
        // Vic accepts every request, saving each file under its own name in vics.
        new FileTransferManager(v).addFileTransferListener(request -> {
            try {
                request.accept().recieveFile(new File(vics, request.getFileName()));
            } catch (XMPPException e) {
                throw new AssertionError(e);
            }
        });
        signIn(uma);
        im.addSendFileListener(recorder(SendFileListener.class));
        im.sendFile(null, vic);
        im.sendFile(file("plan.txt", "the plan"), vic);
        im.sendFile(file("notes", "first notes"), vic);
        // Three sends, one with no file, must produce four SendFileListener calls between them
        // before the files are checked.
        idleUntil(() -> heard.size() == 4);
        assertEquals("the plan", read(new File(vics, "plan.txt").getPath()));
        assertEquals("first notes", read(new File(vics, "notes").getPath()));

        // files sent to the user come into the folder it downloads to; an older one of the same
        // name moves aside
        File mine = new File(Files.createTempDirectory("uma").toFile(), "downloads/" + uma);
        im.addReceiveFileListener(recorder(ReceiveFileListener.class));
        // The download folder's parent folders do not exist yet.
        im.downloadFile(mine.getPath());
        FileTransferManager vicsFiles = new FileTransferManager(v);
        vicsFiles.createOutgoingFileTransfer(uma + "@im.example/v2").sendFile(new File(vics, "notes"), "notes");
        // Each received file adds two ReceiveFileListener calls: six after the first file and
        // eight after the second.
        idleUntil(() -> heard.size() == 6);
        vicsFiles.createOutgoingFileTransfer(uma + "@im.example/v2").sendFile(file("notes", "new notes"), "notes");
        idleUntil(() -> heard.size() == 8);
        assertEquals("new notes", read(new File(mine, "notes").getPath()));
        // The older file of the same name is kept as "notes-1".
        assertEquals("first notes", read(new File(mine, "notes-1").getPath()));
    }

    @Test
    public void invitesAcceptsRejectsAndEndsVideoCalls() throws Exception {
        // the conference server where the call goes: its SDK connection and its room service
        ConferenceServer conference = ConferenceServer.start(new File("stubs/server/data/conference"), "conf.example", 80, 8080);
        try {
            final String wes = "wes" + RUN, xia = "xia" + RUN;
            XMPPConnection x = peer(xia);
            // Only messages with subject "videocall" are collected, so chat and other traffic are
            // skipped.
            PacketCollector calls = x.createPacketCollector(packet -> packet instanceof Message
                    && "videocall".equals(((Message) packet).getSubject()));
            // PacketUtils on Xia's connection sends the call messages from the other side.
            PacketUtils xias = new PacketUtils(x);
            signIn(wes);
            im.addSessionStatusListener(recorder(SessionStatusListener.class));
            assertEquals("no one", 201, im.sendVideoInvite(" "));

            // the call makes a room on the conference server, enters it and invites the other
            assertEquals(0, (int) inBackground(() -> im.sendVideoInvite(xia)));
            Message invite = (Message) calls.nextResult(5000);
            assertEquals("videoinvite", invite.getProperty("method"));
            assertTrue(Integer.parseInt((String) invite.getProperty("meetingid")) > 600);
            // Entering the room sets the conference's own user to the IM user name.
            assertEquals(wes, V2ProjectUtils.getInstance().mMySelf.GetName());
            Context context = RuntimeEnvironment.getApplication();
            assertEquals(0, im.setRemoteSurfaceView(new SurfaceView(context), new SurfaceView(context), wes));
            xias.acceptVideoInvite(wes);
            idleUntil(() -> heard.contains("onSuccessful[" + xia + "@im.example]"));
            // a second call while this one runs is refused, and this one still ends
            assertEquals(518, (int) inBackground(() -> im.sendVideoInvite(xia)));
            assertEquals(0, (int) inBackground(() -> im.endCall(xia)));
            assertEquals("endcall", ((Message) calls.nextResult(5000)).getProperty("method"));
            // Ending the call leaves the conference, so its user list is null.
            assertNull(V2ProjectUtils.getInstance().GetUsers());

            // the other calls from rooms of the server: refused, into a room that is not there
            // (the join fails), then accepted and ended by the other
            xias.sendVideoInvite(wes, "100002");
            idleUntil(() -> heard.contains("onCalling[" + xia + "]"));
            im.rejectVideoInvite(xia);
            // Refusing sends "0" as the result; the accepted call later sends "1".
            assertEquals("0", ((Message) calls.nextResult(5000)).getProperty("result"));
            for (String room : new String[] {"999999", "100002"}) {
                heard.clear();
                xias.sendVideoInvite(wes, room);
                idleUntil(() -> heard.contains("onCalling[" + xia + "]"));
                inBackground(() -> {
                    im.acceptVideoInvite(xia);
                    return 0;
                });
            }
            assertEquals("1", ((Message) calls.nextResult(5000)).getProperty("result"));
            // The room already holds one member, so the user joins it.
            assertEquals("[Xiao Wang, " + wes + "]", names(V2ProjectUtils.getInstance().GetUsers()));
            xias.endCall(wes);
            idleUntil(() -> heard.contains("onEndSessionCallback[" + xia + "@im.example]"));
            // After the other side has ended the call, endCall still returns 0 and still sends
            // endcall.
            assertEquals(0, (int) inBackground(() -> im.endCall(xia)));
            assertEquals("endcall", ((Message) calls.nextResult(5000)).getProperty("method"));

            // logging out while a call this user started rings ends it with the other
            assertEquals(0, (int) inBackground(() -> im.sendVideoInvite(xia)));
            assertEquals("videoinvite", ((Message) calls.nextResult(5000)).getProperty("method"));
            inBackground(() -> {
                im.logout();
                return 0;
            });
            assertEquals("endcall", ((Message) calls.nextResult(5000)).getProperty("method"));
        } finally {
            // The finally block shuts down the RTC engine and stops the conference server even
            // when an assertion fails.
            V2Application.deInitRtcEngine();
            conference.stop();
        }
    }

    @Test
    public void samplesRunAsWritten() throws Exception {
        // the samples' accounts (there already when an earlier run made them)
        im.createAccount("user02", "123456");
        im.createAccount("444", "111111");
        // The samples log in for themselves, so the singleton is logged out first.
        im.logout();
        Mytest.main(new String[0]);
        assertEquals("user02", im.getCurrentUser().getUsername());
        im.logout();
        // Running the activity's lifecycle runs the second sample, which logs in and sets device
        // status "3".
        Robolectric.buildActivity(test.class).setup();
        assertEquals("444", im.getCurrentUser().getUsername());
        assertEquals("3", im.getPresence().getDeviceStatus());
    }

    /** A listener of the given kind that records each call in heard, as name[arguments]. */
    <T> T recorder(final Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Object methods are answered without recording: equals by identity, hashCode by
            // identity hash and toString by the type's name, so two recorders stay distinct in
            // listener lists.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : type.getName();
            }
            // A method with no arguments gets a null args, which Arrays.deepToString prints as
            // "null".
            heard.add(method.getName() + Arrays.deepToString(args));
            // Null suits the void methods of these listener interfaces.
            return null;
        }));
    }

    /** Runs the call on a thread of its own while the main looper runs, and gives its result. */
    static <T> T inBackground(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task).start();
        // idleUntil keeps the main looper running while the call waits; get rethrows a failure
        // from the call wrapped in ExecutionException.
        idleUntil(task::isDone);
        return task.get();
    }

    /** The avatar file server (weltaTro's Handler), once for all tests. */
    static synchronized void startAvatarServer() throws Exception {
        if (avatarServer == null) {
            final String root = Files.createTempDirectory("avatars").toString();
            avatarServer = new Thread(() -> {
                try {
                    // Files are served from a fresh temporary root.
                    Handler.main(new String[] {root});
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            });
            // A daemon thread, so the server does not keep the JVM alive after the tests.
            avatarServer.setDaemon(true);
            avatarServer.start();
            // There is no ready signal, so a short sleep gives the server time to start before the
            // first upload.
            Thread.sleep(200);
        }
    }

    static File file(String name, String text) throws IOException {
        // Each file gets its own temporary folder, so two files named "notes" do not overwrite
        // each other.
        File file = new File(Files.createTempDirectory("files").toFile(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /** A chat message, sent once the server has taken it (an answered request follows it). */
    static void send(XMPPConnection from, String to, String body) throws Exception {
        Message message = new Message(to + "@im.example", Message.Type.chat);
        message.setBody(body);
        from.sendPacket(message);
        // The server answers requests in order, so the reply to this roster request shows that the
        // message before it has been taken.
        from.request(new RosterPacket());
    }

    static String names(List<?> users) {
        List<String> names = new ArrayList<String>();
        for (Object user : users) {
            names.add(user instanceof ContactUser ? ((ContactUser) user).getUsername() : ((ConfUser) user).GetName());
        }
        // Sorted, so the check does not depend on the order from the server or the room.
        Collections.sort(names);
        return names.toString();
    }

    /** Records the chat states and texts it hears. */
    static class Chats implements ChatStateListener {
        final List<String> heard = new CopyOnWriteArrayList<String>();

        public void stateChanged(Chat chat, ChatState state) {
            heard.add(state.name());
        }

        public void processMessage(Chat chat, Message message) {
            // State-only messages have no body, so only the state is recorded for them.
            if (message.getBody() != null) {
                heard.add(message.getBody());
            }
        }
    }
}
