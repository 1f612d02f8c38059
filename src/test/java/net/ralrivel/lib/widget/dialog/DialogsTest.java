/*
 * Shows the library's dialogs on a Robolectric activity and checks their texts and buttons through
 * the views in each dialog window. Every listener made by record appends its label to events.
 * Comparing that list shows which actions ran and in what order.
 */
package net.ralrivel.lib.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.lib.R;
import net.ralrivel.lib.widget.CirclePercentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit creates a new instance per test method, so every test gets its own activity and an
     * empty events list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private View.OnClickListener record(final String event) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.add(event);
            }
        };
    }

    private static String text(View root, int id) {
        // The cast to TextView means an id of another view type throws ClassCastException, and an
        // id missing from the window throws NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDialogShowsItsTextsAndAnswersItsButtons() {
        NewConfirmAlertDialog dialog = new NewConfirmAlertDialog(activity, "确定删除该文件吗？");
        // The one-text constructor leaves the buttons at the texts checked below. showDialog takes
        // the OK listener first, then the cancel listener.
        dialog.showDialog(record("ok"), record("cancel"));

        View view = dialog.getDialog().getWindow().getDecorView();
        assertTrue(dialog.isShowing());
        assertEquals("确定删除该文件吗？", text(view, R.id.dialog_text));
        assertEquals("确定", text(view, R.id.dialog_button1));
        assertEquals("取消", text(view, R.id.dialog_button2));
        view.findViewById(R.id.dialog_button1).performClick();
        view.findViewById(R.id.dialog_button2).performClick();
        // Each click ran only its own listener, once, in click order.
        assertEquals(List.of("ok", "cancel"), events);
    }

    @Test
    public void backKeyRunsTheCancelActionThenCloses() {
        NewConfirmAlertDialog dialog = new NewConfirmAlertDialog(activity, "删除", "取消");
        dialog.setCancelAction(new CMDialog.CancelAction() {
            @Override
            public void cacel() {
                events.add("cancel action");
            }
        });
        dialog.showDialog(record("ok"));
        // Back runs the cancel action set on the dialog and neither button listener, then
        // dismisses the dialog.
        dialog.getDialog().onBackPressed();

        assertEquals(List.of("cancel action"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void uploadDialogShowsItsTipProgressAndCancel() {
        UploadDialog dialog = new UploadDialog(activity, "正在上传录音");
        dialog.setCancelListener(record("cancel"));
        dialog.show();
        // 40f is set after show and must come out unchanged as the circle view's percentage.
        dialog.setData(40f);

        View view = dialog.getWindow().getDecorView();
        assertEquals("正在上传录音", text(view, R.id.tv_tip));
        // The delta of 0 demands the exact value back.
        assertEquals(40f, ((CirclePercentView) view.findViewById(R.id.circle_percent_progress)).getPercentage(), 0f);
        view.findViewById(R.id.iv_cancel).performClick();
        assertEquals(List.of("cancel"), events);
    }
}
