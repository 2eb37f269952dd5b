/*
 * Runs a three-page editor whose pages come from Tab1, Tab2 and Tab3. It then turns the entered
 * name, the chat list and the bottom-bar text into one JPEG. A render starts either from the
 * forward button or from scrolling onto page 2 while isclicked is false. Both paths inflate
 * detached layouts, draw them to bitmaps, stack the chat image above the bar image, show the
 * result in Tab3 and write it to external storage, with the path kept in stpath. The static tabno
 * and the flags isok and isclicked link the back button, the forward button and the page
 * listeners.
 */
package jig.fake.fbmsg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FBMActivity extends ActionBarActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Absolute path of the JPEG written by the latest render. The share button sends this file, so
     * it stays null until a render reaches the file step.
     */
    String stpath;
    /**
     * Set true only at the end of the forward-button render. Once set, settling on page 0 or 1
     * clears isclicked, so a later scroll onto page 2 renders again.
     */
    boolean isok;
    /**
     * Set by the forward button before its animated jump to page 2. While it is true,
     * onPageScrolled skips its own render for page 2, so that jump does not build the image a
     * second time.
     */
    boolean isclicked;
    /**
     * Page number counted from 1, written in onPageSelected. The back button reads it to step one
     * page back; any value other than 2 or 3, including the initial 0, finishes the activity.
     */
    public static int tabno;
    /**
     * chatBitmap and barBitmap hold the two rendered strips, and cs1 holds them stacked into the
     * final image.
     */
    Bitmap chatBitmap, barBitmap, cs1, nb;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    static TextView tv_username, tv_bottom_bar;

    /**
     * Replaced by a new instance on every onResume. Click handlers show it only once its load has
     * completed.
     */
    private com.google.android.gms.ads.InterstitialAd iad;


    @Override
    protected void onResume() {
        // A fresh ad is built and requested on each resume, so returning to this screen does not
        // reuse an ad shown before pausing.
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);
        super.onResume();
    }

    /**
     * Sets up the custom action bar, empties both output folders, links the tab strip and the
     * pager both ways, and installs the button and page listeners. No image is rendered during
     * creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fbm_tab);

        View view;
        ActionBar actionBar = getSupportActionBar();
        // With DISPLAY_SHOW_CUSTOM as the only display option, the title and home views are
        // hidden, so the inflated bar layout takes their place.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.activity_fbm);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3385ff")));
        // The back, forward and share buttons are looked up in the action-bar custom view, not in
        // the activity content layout.
        view = getSupportActionBar().getCustomView();
        ImageButton back = view.findViewById(R.id.action_bar_back);
        ImageButton forward = view.findViewById(R.id.action_bar_forward);
        ImageButton img_share = view.findViewById(R.id.img_share);
        // Both folders are emptied each time the activity is created, so images from earlier
        // sessions do not pile up. delfile ignores delete results, so a non-empty subfolder stays
        // in place.
        File dir = new File(Environment.getExternalStorageDirectory() + "/FakeFBMCamera");
        delfile(dir);

        File dir1 = new File(Environment.getExternalStorageDirectory() + "/FakeFacebook Messenger");
        delfile(dir1);


        // The pager opens on page 0, where there is nothing to share or go back to, so these two
        // buttons start hidden.
        img_share.setVisibility(View.GONE);

        back.setVisibility(View.GONE);
        img_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares the file named by stpath through a chooser. That name comes from
                // whichever render ran most recently.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("image/jpg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                cs1.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                Uri imageUri = Uri.fromFile(new File(stpath));
                i.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(i, "Share Image"));
                // The ad is shown after the chooser has been started, and only if its load has
                // finished.
                if (iad.isLoaded()) {
                    iad.show();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: on page 2 tabno is 3, so back moves to index 1, and from page 1 (tabno
                // 2) back moves to index 0. Any other tabno ends the activity.
                if (tabno == 3) {
                    viewPager.setCurrentItem(1);
                } else if (tabno == 2) {
                    viewPager.setCurrentItem(0);
                } else {
                    finish();
                }
                if (iad.isLoaded()) {
                    iad.show();
                }
            }
        });
        // Tabs are added in this order, and their count sizes the Pager. Tab index 0 to 2
        // therefore matches the page positions tested in the listeners below.
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setBackgroundColor(Color.parseColor("#3385ff"));
        tabLayout.addTab(tabLayout.newTab().setText("User"));
        tabLayout.addTab(tabLayout.newTab().setText("Messages"));
        tabLayout.addTab(tabLayout.newTab().setText("Image"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.pager);


        final Pager adapter = new Pager(getSupportFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Swiping the pager moves the tab indicator. The tab listener below does the reverse, so
        // tabs and pages stay in step both ways.
        viewPager
                .addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tapping a tab jumps the pager to that index. onPageSelected then sets the buttons and
        // tabno for the new page.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Jumps to page 2 and renders the final image immediately. isclicked is set first so that
        // the scroll callbacks caused by this jump skip their own render.
        forward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                isclicked = true;
                // getCurrentFocus can be null when no view has focus, and the call then throws.
                // The exception is caught and logged so the render still goes on.
                try {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    Log.e("KeyBoardUtil", e.toString(), e);
                }
                // The buttons are set for page 2 at once, before the animated page change fires
                // onPageSelected, which sets the same states again.
                img_share.setVisibility(View.VISIBLE);
                forward.setVisibility(View.GONE);
                viewPager.setCurrentItem(2, true);

                // Inflated with a null parent, so this view is never on screen and exists only to
                // be drawn into chatBitmap. The list uses Tab2's adapter, so it shows the same
                // messages as the Messages page.
                View v = getLayoutInflater().inflate(R.layout.image_layout, null);
                TextView tv_username = v.findViewById(R.id.tv_username);
                TextView tv_facebook = v.findViewById(R.id.tv_facebook);
                final ListView list_final = v.findViewById(R.id.list_final);
                list_final.setAdapter(Tab2.ClsMyAdapter);
                if (Tab1.stuname == null) {
                    tv_username.setText("UserName");

                } else {
                    tv_username.setText(Tab1.stuname);
                }

                // The bottom bar is rendered separately into barBitmap and stacked under the chat
                // image later.
                View vv = getLayoutInflater().inflate(R.layout.bottom, null);
                TextView tv_bottom_bar = vv.findViewById(R.id.tv_bottom_bar);
                LinearLayout ll_bottom_navigation = vv.findViewById(R.id.ll_bottom_navigation);


                // Fonts are loaded from assets on every render. A missing font file makes
                // createFromAsset throw, which would abort this click.
                Typeface medium = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.ttf");
                Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf");


                tv_username.setTypeface(medium);
                tv_facebook.setTypeface(regular);
                tv_bottom_bar.setTypeface(regular);
                if (Tab1.stbottombar == null) {
                    tv_bottom_bar.setText("Bottom bar text");

                } else {
                    tv_bottom_bar.setText(Tab1.stbottombar);
                }
                // Tab1.onn hides the bottom navigation for a single render only. It is reset to
                // false here, so the next render shows the navigation again unless Tab1 sets the
                // flag once more.
                if (Tab1.onn) {
                    ll_bottom_navigation.setVisibility(View.GONE);
                    Tab1.onn = false;
                } else {
                    ll_bottom_navigation.setVisibility(View.VISIBLE);
                }
                v.setDrawingCacheEnabled(true);
                v.refreshDrawableState();
                // An UNSPECIFIED width and an unbounded AT_MOST height let each detached layout
                // take its natural size; a ListView measured UNSPECIFIED in height would take
                // only one row. These views are never attached to a window, so measure and
                // layout have to run before the drawing cache can hold any pixels.
                v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
                // Laying out at the measured size fixes the drawing-cache dimensions, and so the
                // size of chatBitmap.
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                v.buildDrawingCache(true);
                // The cache is copied out before disabling it, because turning the drawing cache
                // off releases the cached bitmap.
                chatBitmap = Bitmap.createBitmap(v.getDrawingCache());
                v.setDrawingCacheEnabled(false);


                vv.setDrawingCacheEnabled(true);
                vv.refreshDrawableState();
                // The bar is measured UNSPECIFIED both ways and takes its natural size. Its width
                // can differ from the chat width, which the merge step below allows for.
                vv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                vv.layout(0, 0, vv.getMeasuredWidth(), vv.getMeasuredHeight());
                vv.buildDrawingCache(true);
                barBitmap = Bitmap.createBitmap(vv.getDrawingCache());
                vv.setDrawingCacheEnabled(false);


                // The combined canvas is as wide as the wider strip and as tall as both strips
                // together. Example: a 720x1500 chat and a 680x120 bar give 720x1620, and the
                // narrower bar leaves a 40-pixel strip on its right that is not drawn on.
                int width1 = 0, height1 = 0;
                cs1 = null;
                if (chatBitmap.getWidth() >= barBitmap.getWidth()) {
                    width1 = chatBitmap.getWidth();
                    height1 = chatBitmap.getHeight() + barBitmap.getHeight();
                } else {
                    width1 = barBitmap.getWidth();
                    height1 = chatBitmap.getHeight() + barBitmap.getHeight();

                }
                cs1 = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);

                Canvas comboImage1 = new Canvas(cs1);

                comboImage1.drawBitmap(chatBitmap, 0f, 0f, null);
                // The bar's top edge is placed at the chat height, so it sits directly under the
                // chat with no gap or overlap.
                comboImage1.drawBitmap(barBitmap, 0f, chatBitmap.getHeight(), null);
                // Page 2 previews exactly the bitmap that is then saved.
                Tab3.final_image.setImageBitmap(cs1);

                // Files are saved into a folder that onCreate empties, so images from this session
                // are deleted on the next creation.
                String SCREENSHOTS_LOCATIONS = Environment.getExternalStorageDirectory().toString()
                        + "/" + "FakeFacebook Messenger/";

                String path;

                try {
                    File sddir = new File(SCREENSHOTS_LOCATIONS);
                    if (!sddir.exists()) {
                        sddir.mkdirs();
                    }
                    // The millisecond timestamp gives each render a new file name. stpath is set
                    // before writing, so it names the file even when the write fails.
                    path = SCREENSHOTS_LOCATIONS + System.currentTimeMillis() + ".jpg";
                    stpath = path;
                    FileOutputStream fos = new FileOutputStream(path);
                    if (fos != null) {
                        // Quality 100 is the highest JPEG setting. A false result is only logged,
                        // and the stream is still flushed and closed.
                        if (!cs1.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {

                            Log.e("file", "Compress/Write failed");
                        }
                        fos.flush();
                        fos.close();
                    }
                    // Below KitKat, a media-mounted broadcast for the storage root requests a
                    // rescan so the new file shows up in galleries. Later versions get no scan
                    // request here.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }

                } catch (FileNotFoundException e) {
                    Log.e("err1", e.getMessage());

                } catch (IOException e) {
                    Log.e("err2", e.getMessage());
                }
                // Both catch blocks only log, so isok becomes true even when saving failed.
                isok = true;
            }
        });

        // onPageSelected sets button visibility, tabno and the keyboard for each page.
        // onPageScrolled also sets visibility and focus, and holds the second render path.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {

                    img_share.setVisibility(View.GONE);
                    // INVISIBLE keeps the back button's space in the bar, whereas GONE on the
                    // other buttons removes theirs.
                    back.setVisibility(View.INVISIBLE);
                    forward.setVisibility(View.VISIBLE);
                    tabno = 1;

                    Log.e("addOnPageChangeListener", tabno + "-");
                    if (isok) {
                        isclicked = false;
                    }

                }
                if (position == 1) {
                    img_share.setVisibility(View.GONE);

                    back.setVisibility(View.VISIBLE);
                    forward.setVisibility(View.VISIBLE);
                    if (isok) {
                        isclicked = false;
                    }

                    tabno = 2;
                    Log.e("addOnPageChangeListener", tabno + "-");

                    // Refreshes the shared message adapter whenever page 1 is selected, so its
                    // list reflects the latest data.
                    Tab2.ClsMyAdapter.notifyDataSetChanged();

                }
                if (position == 2) {
                    img_share.setVisibility(View.VISIBLE);

                    back.setVisibility(View.VISIBLE);
                    forward.setVisibility(View.GONE);

                    tabno = 3;
                    Log.e("addOnPageChangeListener", tabno + "-");
                    try {
                        // Hides the keyboard on the image page. A null focus throws and is only
                        // logged, as in the forward handler.
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        Log.e("KeyBoardUtil", e.toString(), e);
                    }
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0) {

                    img_share.setVisibility(View.GONE);
                    back.setVisibility(View.INVISIBLE);
                    forward.setVisibility(View.VISIBLE);
                    // Focus moves to the page's input field, which relies on Tab1 and Tab2 having
                    // set these static views before any scroll.
                    Tab1.edt_user_name.requestFocus();
                }
                if (position == 1) {
                    img_share.setVisibility(View.GONE);
                    back.setVisibility(View.VISIBLE);
                    forward.setVisibility(View.VISIBLE);
                    Tab2.chatText.requestFocus();
                }
                // With isclicked false, reaching page 2 by swipe or tab tap renders the image
                // here, repeating the forward button's steps. isclicked is not set on this path,
                // so every call that reaches position 2 renders and writes a new time-named file.
                if (isclicked) {

                } else {
                    if (position == 2) {
                        img_share.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        forward.setVisibility(View.GONE);
                        try {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        } catch (Exception e) {
                            Log.e("KeyBoardUtil", e.toString(), e);
                        }

                        // A fresh detached layout is built for each render, so changes made on
                        // pages 0 and 1 since the last render are picked up.
                        View v = getLayoutInflater().inflate(R.layout.image_layout, null);
                        TextView tv_username = v.findViewById(R.id.tv_username);
                        TextView tv_facebook = v.findViewById(R.id.tv_facebook);
                        final ListView list_final = v.findViewById(R.id.list_final);
                        list_final.setAdapter(Tab2.ClsMyAdapter);

                        if (Tab1.stuname == null) {
                            tv_username.setText("UserName");

                        } else {
                            tv_username.setText(Tab1.stuname);
                        }

                        View vv = getLayoutInflater().inflate(R.layout.bottom, null);
                        TextView tv_bottom_bar = vv.findViewById(R.id.tv_bottom_bar);
                        LinearLayout ll_bottom_navigation = vv.findViewById(R.id.ll_bottom_navigation);


                        Typeface medium = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.ttf");
                        Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf");


                        tv_username.setTypeface(medium);
                        tv_facebook.setTypeface(regular);
                        tv_bottom_bar.setTypeface(regular);

                        if (Tab1.stbottombar == null) {
                            tv_bottom_bar.setText("Bottom bar text");

                        } else {
                            tv_bottom_bar.setText(Tab1.stbottombar);
                        }
                        if (Tab1.onn) {
                            ll_bottom_navigation.setVisibility(View.GONE);
                            Tab1.onn = false;
                        } else {
                            ll_bottom_navigation.setVisibility(View.VISIBLE);
                        }
                        v.setDrawingCacheEnabled(true);
                        v.refreshDrawableState();
                        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
                        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                        v.buildDrawingCache(true);
                        chatBitmap = Bitmap.createBitmap(v.getDrawingCache());
                        v.setDrawingCacheEnabled(false);

                        vv.setDrawingCacheEnabled(true);
                        vv.refreshDrawableState();
                        vv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        vv.layout(0, 0, vv.getMeasuredWidth(), vv.getMeasuredHeight());
                        vv.buildDrawingCache(true);
                        barBitmap = Bitmap.createBitmap(vv.getDrawingCache());
                        vv.setDrawingCacheEnabled(false);
//combine both images
                        int width1 = 0, height1 = 0;
                        cs1 = null;
                        if (chatBitmap.getWidth() >= barBitmap.getWidth()) {
                            width1 = chatBitmap.getWidth();
                            height1 = chatBitmap.getHeight() + barBitmap.getHeight();
                        } else {
                            width1 = barBitmap.getWidth();
                            height1 = chatBitmap.getHeight() + barBitmap.getHeight();

                        }
                        // Same sizing rule as the forward path: the wider strip's width, and the
                        // sum of both heights.
                        cs1 = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);

                        Canvas comboImage1 = new Canvas(cs1);

                        comboImage1.drawBitmap(chatBitmap, 0f, 0f, null);
                        comboImage1.drawBitmap(barBitmap, 0f, chatBitmap.getHeight(), null);
                        Tab3.final_image.setImageBitmap(cs1);

                        String SCREENSHOTS_LOCATIONS = Environment.getExternalStorageDirectory().toString()
                                + "/" + "FakeFacebook Messenger/";

                        String path;

                        try {
                            File sddir = new File(SCREENSHOTS_LOCATIONS);
                            if (!sddir.exists()) {
                                sddir.mkdirs();
                            }
                            path = SCREENSHOTS_LOCATIONS + System.currentTimeMillis() + ".jpg";
                            // stpath is updated here as well, so the share button always sends the
                            // most recent render, whichever path produced it.
                            stpath = path;
                            FileOutputStream fos = new FileOutputStream(path);
                            if (fos != null) {
                                if (!cs1.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {

                                    Log.e("file", "Compress/Write failed");
                                }
                                fos.flush();
                                fos.close();
                            }
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                            }

                        } catch (FileNotFoundException e) {
                            Log.e("err1", e.getMessage());

                        } catch (IOException e) {
                            Log.e("err2", e.getMessage());
                        }
                    }

                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * Deletes each entry directly inside dir. A missing folder or a plain file fails isDirectory,
     * and a null listing after an I/O error is skipped, so both leave nothing to do.
     */
    void delfile(File dir) {

        String[] myFiles;
        File myFile = null;
        if (dir.isDirectory()) {
            myFiles = dir.list();
            if (myFiles != null) {
                for (int i = 0; i < myFiles.length; i++) {
                    myFile = new File(dir, myFiles[i]);
                    myFile.delete();
                }
            }

        }
    }

    /**
     * These interface methods are empty. The tab strip is driven by the separate anonymous
     * listener registered in onCreate.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


}
