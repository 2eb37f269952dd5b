/*
 * Robolectric tests of the editor, each opening FBMActivity with the very intent that
 * MainActivity's start button fires. Small helpers reach the action bar's custom buttons, click a
 * tab of the strip, find the visible pager page, type and send a message, and take the bitmap out
 * of Tab3's image view. The tests check several behaviours: old files are cleared on opening, the
 * User tab stores its fields, tabs and pager stay in step, back navigation works, messages land on
 * their sides, an empty message is refused, the picture is saved with its layout and size, and the
 * share intent carries the saved file.
 */
package jig.fake.fbmsg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FBMActivityTest {
    private File savedDir;
    private FBMActivity activity;

    /**
     * Runs before every test, and the first test calls it once more after seeding files. Tab1's
     * fields are static, so they are cleared here; otherwise one test's name, bar text or switch
     * would leak into the next.
     */
    @Before
    public void openEditorFromStart() {
        Tab1.stuname = null;
        Tab1.stbottombar = null;
        Tab1.onn = false;
        // Folder where the editor's pictures are expected to be saved; tests list it to count and
        // read them.
        savedDir = new File(Environment.getExternalStorageDirectory(), "FakeFacebook Messenger");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.ib_start).performClick();
        activity = Robolectric.buildActivity(FBMActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    private View bar(int id) {
        // Back, forward and share sit in the action bar's custom view, not in the activity layout,
        // so they are looked up there.
        return activity.getActionBar().getCustomView().findViewById(id);
    }

    /**
     * Clicks the child view at that index. This works because the stubbed TabLayout keeps one
     * child per tab.
     */
    private void tapTab(int position) {
        ((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(position).performClick();
    }

    /**
     * Gives the index of the first visible pager child; the stubbed ViewPager leaves only the
     * current page VISIBLE. The loop has no bound, so if no child is visible, getChildAt returns
     * null and the call throws NullPointerException.
     */
    private int shownPage() {
        ViewGroup pager = activity.findViewById(R.id.pager);
        for (int i = 0; ; i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
    }

    /**
     * Types text into the message box, then clicks the given side button, btn_left or btn_right.
     */
    private void send(String text, int button) {
        ((EditText) activity.findViewById(R.id.edt_message)).setText(text);
        activity.findViewById(button).performClick();
    }

    private Bitmap picture() {
        // Reads the picture from Tab3's static image view, whose drawable must be a
        // BitmapDrawable.
        return ((BitmapDrawable) Tab3.final_image.getDrawable()).getBitmap();
    }

    @Test
    public void editorStartsOnUserTabAndClearsOldFiles() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "FakeFBMCamera");
        camera.mkdirs();
        savedDir.mkdirs();
        new File(camera, "old.jpg").createNewFile();
        new File(savedDir, "old.jpg").createNewFile();
        // Second opening; the one from @Before ran before these files existed.
        openEditorFromStart();

        assertArrayEquals(new String[0], camera.list());
        assertArrayEquals(new String[0], savedDir.list());
        // On the first page only forward is offered; back and share stay hidden.
        assertEquals(View.VISIBLE, bar(R.id.action_bar_forward).getVisibility());
        assertEquals(View.GONE, bar(R.id.action_bar_back).getVisibility());
        assertEquals(View.GONE, bar(R.id.img_share).getVisibility());
        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Messages", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(0, shownPage());
        assertTrue(activity.findViewById(R.id.edt_user_name).isShown());
    }

    @Test
    public void userTabKeepsNameBottomTextAndSwitch() {
        ((EditText) activity.findViewById(R.id.edt_user_name)).setText("Ann");
        ((EditText) activity.findViewById(R.id.edt_bottom_bar)).setText("Bye");
        activity.findViewById(R.id.sw_navigation).performClick();
        assertEquals("Ann", Tab1.stuname);
        assertEquals("Bye", Tab1.stbottombar);
        assertTrue(Tab1.onn);
    }

    @Test
    public void tabsAndPagerMoveTogetherAndBackStepsToUser() {
        tapTab(2);
        assertEquals(2, shownPage());
        // tabno counts from 1, so page 2 reports 3 and page 0 reports 1.
        assertEquals(3, FBMActivity.tabno);
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0);
        assertEquals(0, shownPage());
        assertEquals(1, FBMActivity.tabno);
        // The strip followed the swipe, so tapping Image again is a new selection.
        tapTab(2);
        assertEquals(2, shownPage());

        // Back steps one page at a time, and forward reappears once off the last page.
        bar(R.id.action_bar_back).performClick();
        assertEquals(1, shownPage());
        assertEquals(View.VISIBLE, bar(R.id.action_bar_forward).getVisibility());
        bar(R.id.action_bar_back).performClick();
        assertEquals(0, shownPage());
        assertFalse(activity.isFinishing());
        // On the first page, back finishes the activity instead of changing page.
        bar(R.id.action_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messagesGoOnTheirSides() {
        tapTab(1);
        send("Hi", R.id.btn_left);
        send("Hello", R.id.btn_right);

        ListView list = activity.findViewById(R.id.list_message);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Hi", ((ChatMessage) list.getAdapter().getItem(0)).message);
        // Only the horizontal bits are compared, because a row's gravity may also carry vertical
        // flags.
        assertEquals(Gravity.LEFT, ((LinearLayout) list.getAdapter().getView(0, null, list)).getGravity()
                & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.RIGHT, ((LinearLayout) list.getAdapter().getView(1, null, list)).getGravity()
                & Gravity.HORIZONTAL_GRAVITY_MASK);
        // The message box is emptied after a successful send.
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_message)).getText().toString());
    }

    @Test
    public void emptyMessageIsRefusedAndHintComesBack() {
        tapTab(1);
        send("", R.id.btn_right);
        assertEquals("Please Enter Message ... !!", ShadowToast.getTextOfLatestToast());
        // Nothing was added to the chat list.
        assertEquals(0, Tab2.ClsMyAdapter.getCount());

        EditText message = activity.findViewById(R.id.edt_message);
        // A touch at (1,1) clears the hint. The focus listener is then called directly with false,
        // standing for leaving the field, which puts "Message" back.
        message.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("", message.getHint().toString());
        message.getOnFocusChangeListener().onFocusChange(message, false);
        assertEquals("Message", message.getHint().toString());
    }

    @Test
    public void forwardMakesAndSavesThePicture() throws Exception {
        ((EditText) activity.findViewById(R.id.edt_user_name)).setText("Ann");
        tapTab(1);
        send("Hi", R.id.btn_left);
        send("Hello", R.id.btn_right);
        // Forward from the Messages page moves to the Image page, renders the picture and saves
        // exactly one file.
        bar(R.id.action_bar_forward).performClick();

        assertEquals(2, shownPage());
        assertEquals(View.VISIBLE, bar(R.id.img_share).getVisibility());
        assertEquals(View.GONE, bar(R.id.action_bar_forward).getVisibility());
        Bitmap picture = picture();
        String[] saved = savedDir.list();
        assertEquals(1, saved.length);
        // The saved name is digits only, followed by .jpg.
        assertTrue(saved[0].matches("\\d+\\.jpg"));
        // The JPEG is read back with javax.imageio so its size can be compared with the bitmap's.
        BufferedImage jpeg = ImageIO.read(new File(savedDir, saved[0]));
        assertEquals(picture.getWidth(), jpeg.getWidth());
        assertEquals(picture.getHeight(), jpeg.getHeight());
        // The chat on top, the bar with its black navigation stacked under it.
        assertEquals(Color.WHITE, picture.getPixel(2, 2));
        assertEquals(Color.BLACK, picture.getPixel(2, picture.getHeight() - 2));
        // The right-side message's blue bubble is drawn, on the right only.
        assertFalse(hasColour(picture, Color.parseColor("#3385ff"), 0, picture.getWidth() / 2));
        assertTrue(hasColour(picture, Color.parseColor("#3385ff"), picture.getWidth() / 2, picture.getWidth()));
    }

    @Test
    public void pictureHoldsEveryMessage() {
        tapTab(1);
        for (int i = 0; i < 11; i++) {
            send("Hi " + i, R.id.btn_left);
        }
        bar(R.id.action_bar_forward).performClick();
        int eleven = picture().getHeight();
        tapTab(1);
        send("One more", R.id.btn_right);
        bar(R.id.action_bar_forward).performClick();
        int twelve = picture().getHeight();
        assertTrue(twelve > eleven);
        // The Image tab's own render takes the next row too.
        tapTab(1);
        send("And one more", R.id.btn_left);
        tapTab(2);
        assertTrue(picture().getHeight() > twelve);
    }

    /**
     * Scans columns fromX (inclusive) to toX (exclusive) over every row and reports whether any
     * pixel's summed channel distance to colour is below 16. Example: #3385ff is (51,133,255); a
     * pixel (48,132,255) differs by 3+1+0=4 and matches.
     */
    private static boolean hasColour(Bitmap picture, int colour, int fromX, int toX) {
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = fromX; x < toX; x++) {
                int pixel = picture.getPixel(x, y);
                // The detached snapshot is RGB 565, so colours come back only near their value.
                if (Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                        + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 16) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void switchHidesTheNavigationOfTheNextPictureOnly() {
        tapTab(2);
        int fullHeight = picture().getHeight();
        tapTab(0);
        // performClick turns the switch on, so the next picture is shorter and ends in white
        // instead of the black navigation.
        activity.findViewById(R.id.sw_navigation).performClick();
        tapTab(2);
        Bitmap hidden = picture();
        assertTrue(hidden.getHeight() < fullHeight);
        assertEquals(Color.WHITE, hidden.getPixel(2, hidden.getHeight() - 2));
        // Leaving for the User tab and coming back renders again, now full height, because the
        // switch only affected one picture.
        tapTab(0);
        tapTab(2);
        assertEquals(fullHeight, picture().getHeight());
        // Each of the three visits to the Image tab saved its own file.
        assertEquals(3, savedDir.list().length);
    }

    @Test
    public void shareSendsTheSavedPicture() {
        bar(R.id.action_bar_forward).performClick();
        bar(R.id.img_share).performClick();

        // Share starts a chooser wrapping an ACTION_SEND whose stream must equal the file URI of
        // the first file listed in savedDir.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        assertEquals(Uri.fromFile(new File(savedDir, savedDir.list()[0])), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
