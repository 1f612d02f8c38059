/*
 * Drives XFilePicker end to end. The Builder starts XFilePickerActivity for a result from a host
 * activity, the test captures that Intent and builds the picker from it, then reads the
 * RecyclerView rows and clicks them as a user would. One test picks in a temporary folder with a
 * type filter and a maximum of one file. The other runs with storage unmounted.
 */
package net.ralrivel.lib.widget.filepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ralrivel.lib.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XFilePickerActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void picksFilesOfTheGivenTypesUpToTheMaximum() throws Exception {
        // The folder holds a subfolder, two files whose extensions match in different case, and
        // one file that must be filtered out.
        folder.newFolder("sub");
        File a = folder.newFile("a.ppt");
        folder.newFile("b.PPTX");
        folder.newFile("c.txt");
        // The picker reads the external storage state, so it is set to mounted before start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new XFilePicker.Builder().setActivity(host).setRequestCode(4115).setMaxNum(1)
                .setRootDirectory(folder.getRoot().getAbsolutePath()).setFileTypes(new String[]{"ppt", "pptx"})
                .builder().start();
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        XFilePickerActivity picker = Robolectric.buildActivity(XFilePickerActivity.class, started).setup().get();
        // Idling the main looper lets the list load and lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = picker.findViewById(R.id.data_rv);
        // The folder is listed first, and the type match ignores case, so b.PPTX is shown while
        // c.txt is not.
        assertEquals(Arrays.asList("sub", "a.ppt", "b.PPTX"), names(list));
        list.getChildAt(1).performClick();
        // This second pick would exceed setMaxNum(1). It is refused with a toast, and the count
        // stays at one.
        list.getChildAt(2).performClick();
        assertEquals("最多只能选择1个文件！", ShadowToast.getTextOfLatestToast());
        assertEquals("选中( 1 )", ((TextView) picker.findViewById(R.id.selected_btn)).getText().toString());
        // Tapping the selected button finishes with RESULT_OK and returns the chosen absolute
        // paths under XFilePicker.RESULT_INFO.
        picker.findViewById(R.id.selected_btn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(a.getAbsolutePath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(XFilePicker.RESULT_INFO));
    }

    @Test
    public void withoutStorageTheBackTextLeavesThePickerAsItIs() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new XFilePicker.Builder().setActivity(host).setRequestCode(4115).builder().start();
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        XFilePickerActivity picker = Robolectric.buildActivity(XFilePickerActivity.class, started).setup().get();
        // With storage unmounted no rows were loaded, and clicking the back text leaves the list
        // with no rows.
        picker.findViewById(R.id.back_tv).performClick();
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.data_rv)).getChildCount());
    }

    /**
     * Reads only the rows attached to the RecyclerView, which covers the whole list for these
     * three items.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }
}
