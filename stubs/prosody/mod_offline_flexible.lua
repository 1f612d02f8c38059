-- XEP-0013 (flexible offline message retrieval) over mod_offline's store: Debian's prosody lacks
-- it, and the IM SDK's OfflineMessageManager fetches, views, removes and purges offline messages
-- by it. Each fetched message carries its node (the store's key); a session that used it is not
-- sent the offline messages again when its presence comes.
local st = require "util.stanza";
local datetime = require "util.datetime";

local xmlns_offline = "http://jabber.org/protocol/offline";
local store = module:open_store("offline", "archive");

module:add_feature(xmlns_offline);

local function send(origin, key, stanza, when)
	local copy = st.clone(stanza);
	copy:tag("delay", { xmlns = "urn:xmpp:delay", from = origin.host, stamp = datetime.datetime(when) }):up();
	copy:tag("offline", { xmlns = xmlns_offline }):tag("item", { node = key }):up():up();
	origin.send(copy);
end

module:hook("iq/self/" .. xmlns_offline .. ":offline", function(event)
	local origin, stanza = event.origin, event.stanza;
	local offline = stanza.tags[1];
	origin.flexible_offline = true;
	if offline:get_child("fetch") then
		for key, message, when in store:find(origin.username) do
			send(origin, key, message, when);
		end
	elseif offline:get_child("purge") then
		store:delete(origin.username);
	else
		for item in offline:childtags("item") do
			if item.attr.action == "view" then
				for key, message, when in store:find(origin.username, { key = item.attr.node }) do
					send(origin, key, message, when);
				end
			elseif item.attr.action == "remove" then
				store:delete(origin.username, { key = item.attr.node });
			end
		end
	end
	origin.send(st.reply(stanza));
	return true;
end);

module:hook("message/offline/broadcast", function(event)
	if event.origin.flexible_offline then
		return true;
	end
end, 1);
