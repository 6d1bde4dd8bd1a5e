/*
 * Shows a paged set of images in step with one bundled audio track. At creation it reads time
 * stamps from a text asset, converts them to milliseconds, fills the ViewPager and starts
 * playback. A background polling thread compares the player's position with the next time stamp
 * and moves the seek bar forward. The bar's listener turns the pager, and a user drag also seeks
 * the audio, as does a fling on the pager. The index pageSlider, the flags stop, play and
 * isCompleted, and the player field are shared by the UI thread, the completion listener and the
 * polling thread.
 */
package com.cyrero.asmaulhusna.allahnames.audio;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Acts as its own touch listener for the pager and click listener for the four buttons, so each
 * dispatcher below checks which view or event it got.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * Assigned in getTimeArray, which runs inside readFile, so nothing in onCreate may use it
     * before readFile returns.
     */
    private ViewPager pager;
    /**
     * Set to null when a non-repeating completion releases it, and in onDestroy; the replay
     * handler uses that null to decide whether to build a fresh player through playAudio.
     */
    private MediaPlayer audioMediaPlay;
    /**
     * Index into milliSecond_Time_List of the next time stamp the polling thread waits for; the
     * page being shown is pageSlider - 1. Starting at 1 treats stamp 0 as already reached, so page
     * 0 shows first. It can grow to the list size once the last stamp is passed.
     */
    private int pageSlider = 0;
    /**
     * Page images in pager order: page i shows entry i and is tied to time stamp i. It holds 99
     * ids, running from image_02 to image_99, with image_01 last at index 98.
     */
    private int[] allahName = {
            R.drawable.image_02,
            R.drawable.image_03,
            R.drawable.image_04,
            R.drawable.image_05,
            R.drawable.image_06,
            R.drawable.image_07,
            R.drawable.image_08,
            R.drawable.image_09,
            R.drawable.image_10,
            R.drawable.image_11,
            R.drawable.image_12,
            R.drawable.image_13,
            R.drawable.image_14,
            R.drawable.image_15,
            R.drawable.image_16,
            R.drawable.image_17,
            R.drawable.image_18,
            R.drawable.image_19,
            R.drawable.image_20,
            R.drawable.image_21,
            R.drawable.image_22,
            R.drawable.image_23,
            R.drawable.image_24,
            R.drawable.image_25,
            R.drawable.image_26,
            R.drawable.image_27,
            R.drawable.image_0028,
            R.drawable.image_0029,
            R.drawable.image_0030,
            R.drawable.image_0031,
            R.drawable.image_0032,
            R.drawable.image_0033,
            R.drawable.image_0034,
            R.drawable.image_0035,
            R.drawable.image_36,
            R.drawable.image_37,
            R.drawable.image_38,
            R.drawable.image_39,
            R.drawable.image_40,
            R.drawable.image_41,
            R.drawable.image_42,
            R.drawable.image_43,
            R.drawable.image_44,
            R.drawable.image_45,
            R.drawable.image_46,
            R.drawable.image_47,
            R.drawable.image_48,
            R.drawable.image_49,
            R.drawable.image_50,
            R.drawable.image_51,
            R.drawable.image_52,
            R.drawable.image_53,
            R.drawable.image_54,
            R.drawable.image_55,
            R.drawable.image_56,
            R.drawable.image_57,
            R.drawable.image_58,
            R.drawable.image_59,
            R.drawable.image_60,
            R.drawable.image_61,
            R.drawable.image_62,
            R.drawable.image_63,
            R.drawable.image_64,
            R.drawable.image_65,
            R.drawable.image_66,
            R.drawable.image_67,
            R.drawable.image_68,
            R.drawable.image_69,
            R.drawable.image_70,
            R.drawable.image_71,
            R.drawable.image_72,
            R.drawable.image_73,
            R.drawable.image_74,
            R.drawable.image_75,
            R.drawable.image_76,
            R.drawable.image_77,
            R.drawable.image_78,
            R.drawable.image_79,
            R.drawable.image_80,
            R.drawable.image_81,
            R.drawable.image_82,
            R.drawable.image_83,
            R.drawable.image_84,
            R.drawable.image_85,
            R.drawable.image_86,
            R.drawable.image_87,
            R.drawable.image_88,
            R.drawable.image_89,
            R.drawable.image_90,
            R.drawable.image_91,
            R.drawable.image_92,
            R.drawable.image_93,
            R.drawable.image_94,
            R.drawable.image_95,
            R.drawable.image_96,
            R.drawable.image_97,
            R.drawable.image_98,
            R.drawable.image_99,
            R.drawable.image_01,
    };

    /**
     * Used only to notice flings on the pager; see MyGestureDetector.
     */
    private GestureDetector detector;
    private ArrayList<String> timeArrayList;
    private ArrayList<Integer> milliSecond_Time_List;
    /**
     * Set by a fling and cleared after the next page selection, so only user swipes seek the
     * audio; pager moves made by the bar leave it false.
     */
    private boolean touch;
    /**
     * True between onResume and onPause; the polling thread and completion listener skip view
     * updates while it is false.
     */
    private boolean isActivityVisible = false;
    private ImageView pauseButton, repeatButton;
    /**
     * Tells the polling thread to exit. It is set true on pause, back, completion and destroy, and
     * false before each new thread starts; volatile because the polling thread reads it.
     */
    private volatile Boolean stop;
    /** The thread last started on pollingRunnable; an older one leaves at its next check. */
    private volatile Thread pollingThread;
    /**
     * True while playback should be running; it selects the pause branch in onClick and the resync
     * in onResume.
     */
    private boolean play;
    /**
     * Set when the track ends without repeat and its player is released; the next pause tap
     * restarts playback, and each onResume resets the views.
     */
    private boolean isCompleted = false;
    /**
     * Lets onResume start the first polling thread exactly once, after onCreate has already
     * started the audio.
     */
    private boolean isActivityFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_main);
        // Pads the root view by the system bar insets, since edge-to-edge drawing would otherwise
        // place content under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainScreen), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        this.pageSlider = 1;

        timeArrayList = new ArrayList<>();
        milliSecond_Time_List = new ArrayList<>();

        // Reads the stamps, builds milliSecond_Time_List, sets up the pager and starts the audio;
        // the pager listeners below depend on this having run.
        readFile();
        detector = new GestureDetector(this, new MyGestureDetector());
        pager.setOnTouchListener(this);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only a fling-driven page change seeks; setCurrentItem calls from the bar
                // listener leave touch false, which avoids seeking twice.
                if (touch) {
                    try {
                        // Pages past the last time stamp have no audio position, so they leave the
                        // bar and player alone.
                        if (position < milliSecond_Time_List.size()) {
                            mBar.setProgress(position);
                            audioMediaPlay.seekTo(milliSecond_Time_List.get(position));
                        }
                        touch = false;
                    } catch (Exception e) {
                        Log.d("TAG", e.toString());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        pauseButton = findViewById(R.id.pauseButton);
        repeatButton = findViewById(R.id.repeatButton);
        // Starts with the pause icon because playback was already started inside readFile.
        Bitmap pauseImage = BitmapFactory.decodeResource(getResources(), R.drawable.pause);
        pauseButton.setImageBitmap(pauseImage);

        // loop_01 shows repeat on and loop_01_click shows it off; the repeat branch of onClick
        // uses the same mapping.
        if (PreferenceData.getRepeatMode(this)) {
            Bitmap loop = BitmapFactory.decodeResource(getResources(), R.drawable.loop_01);
            repeatButton.setImageBitmap(loop);
        } else {
            Bitmap loopClick = BitmapFactory.decodeResource(getResources(), R.drawable.loop_01_click);
            repeatButton.setImageBitmap(loopClick);
        }

        mBar = findViewById(R.id.SeeKBar);
        findViewById(R.id.backButton).setOnClickListener(this);
        findViewById(R.id.replayButton).setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);

        // The bar runs from 0 to the stamp count; the polling thread sets that top value only
        // after the last stamp is passed.
        mBar.setMax(timeArrayList.size());
        mBar.setOnSeekBarChangeListener(new MyListener());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here the other threads skip view updates; onResume brings the views back in line.
        isActivityVisible = false;
    }

    @Override
    protected void onResume() {

        // Audio was started in onCreate, so the first resume only adds the polling thread; later
        // threads come from the buttons or the completion listener.
        if (isActivityFirstTime) {
            isActivityFirstTime = false;
            stop = false;
            (pollingThread = new Thread(pollingRunnable)).start();
        }

        // A completion while hidden skipped these view resets, so they are applied here.
        if (isCompleted) {
            mBar.setProgress(0);
            Bitmap playImage = BitmapFactory.decodeResource(getResources(), R.drawable.play);
            pauseButton.setImageBitmap(playImage);

            pager.setCurrentItem(0);
        }
        // Bar and pager updates are skipped while hidden, so they are brought back in line with
        // pageSlider here; the pager goes first, as the bar's listener changes pageSlider.
        if (play) {
            pager.setCurrentItem(pageSlider - 1);
            mBar.setProgress(pageSlider - 1);
        }
        isActivityVisible = true;
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        // Set before the player is released so the polling loop leaves at its next check.
        stop = true;
        play = false;

        allahName = null;
        try {
            if (audioMediaPlay != null) {
                audioMediaPlay.release();
            }
            audioMediaPlay = null;
        } catch (Exception e) {
            Log.d("TAG", e.toString());
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the event is not consumed and the pager keeps its own swipe handling;
        // the detector only records flings.
        detector.onTouchEvent(event);
        return false;
    }

    @Override
    public void onClick(View v) {
        // Marks playback stopped and ends polling before finishing; the player itself is released
        // in onDestroy.
        if (v.getId() == R.id.backButton) {
            if (play) {
                Bitmap playImage = BitmapFactory.decodeResource(getResources(), R.drawable.play);
                pauseButton.setImageBitmap(playImage);
                stop = true;
                play = false;
            }
            finish();
        } else if (v.getId() == R.id.pauseButton) {

            // After a non-repeating end the player is null, so a fresh one is built and polling
            // restarts from stamp 1 as on first start.
            if (isCompleted) {
                isCompleted = false;
                stop = false;
                playAudio();
                Bitmap pauseImage = BitmapFactory.decodeResource(getResources(), R.drawable.pause);
                pauseButton.setImageBitmap(pauseImage);
                pageSlider = 1;
                mBar.setProgress(0);
                (pollingThread = new Thread(pollingRunnable)).start();
            } else if (play) {
                if (audioMediaPlay != null) {
                    try {
                        if (audioMediaPlay.isPlaying()) {
                            audioMediaPlay.pause();
                        }
                    } catch (IllegalStateException e) {
                        Log.d("TAG", e.toString());
                    }
                }
                Bitmap playImage = BitmapFactory.decodeResource(getResources(), R.drawable.play);
                pauseButton.setImageBitmap(playImage);
                stop = true;
                play = false;

            } else {
                if (audioMediaPlay != null) {
                    audioMediaPlay.start();
                }
                Bitmap pauseImage = BitmapFactory.decodeResource(getResources(), R.drawable.pause);
                pauseButton.setImageBitmap(pauseImage);
                play = true;
                stop = false;
                (pollingThread = new Thread(pollingRunnable)).start();
            }
        } else if (v.getId() == R.id.replayButton) {
            // With a live player only the position, index and bar are reset; a running polling
            // thread keeps going, and a paused player stays paused since seekTo does not start it.
            if (audioMediaPlay != null) {
                pageSlider = 1;
                audioMediaPlay.seekTo(0);
                mBar.setProgress(pageSlider - 1);
            } else {
                isCompleted = false;
                playAudio();
                Bitmap pauseImage = BitmapFactory.decodeResource(getResources(), R.drawable.pause);
                pauseButton.setImageBitmap(pauseImage);
                stop = false;
                pageSlider = 1;
                (pollingThread = new Thread(pollingRunnable)).start();
                mBar.setProgress(pageSlider - 1);
            }
        } else if (v.getId() == R.id.repeatButton) {

            // Only the stored setting changes here; the completion listener reads it when the
            // track ends, so a toggle takes effect at the next end.
            if (PreferenceData.getRepeatMode(this)) {
                PreferenceData.setRepeatMode(this, false);
                Bitmap loop = BitmapFactory.decodeResource(getResources(), R.drawable.loop_01_click);
                repeatButton.setImageBitmap(loop);
                Toast.makeText(getApplicationContext(), "AutoRepeat Off.", Toast.LENGTH_LONG).show();
            } else {
                PreferenceData.setRepeatMode(this, true);
                Bitmap loop = BitmapFactory.decodeResource(getResources(), R.drawable.loop_01);
                repeatButton.setImageBitmap(loop);
                Toast.makeText(getApplicationContext(), "AutoRepeat On.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads AllahName.txt from the assets line by line, skipping the first line, and keeps the
     * first comma-separated field of each later line in timeArrayList. getTimeArray runs at the
     * end, outside the try blocks, so its exceptions reach onCreate.
     */
    private void readFile() {

        AssetManager am = getAssets();
        InputStream dataIn = null;
        try {
            dataIn = am.open("AllahName.txt");
        } catch (IOException e) {
            Log.d("TAG", e.toString());
        }
        try {
            InputStreamReader dataIstreamReader = new InputStreamReader(dataIn);
            BufferedReader buffreader = new BufferedReader(dataIstreamReader);
            StringBuilder strBuilder = new StringBuilder();
            String readString;
            StringTokenizer tokens;
            int lineNum = 0;
            String tempToken;
            while ((readString = buffreader.readLine()) != null) {
                if (lineNum != 0) {
                    strBuilder.append(readString);
                    tokens = new StringTokenizer(readString, ",");
                    // only the first column is kept as a time stamp
                    int colNum = -1;
                    while (tokens.hasMoreElements()) {
                        tempToken = tokens.nextToken();
                        ++colNum;
                        if (colNum == 0)
                            timeArrayList.add(tempToken);

                        strBuilder.append('\n');
                    }

                }
                ++lineNum;
            }

            try {
                dataIstreamReader.close();
                buffreader.close();

            } catch (Exception e) {
                Log.d("TAG", e.toString());
            }

        } catch (IOException e) {
            Log.d("TAG", e.toString());
        }
        getTimeArray();
    }

    /**
     * Only onFling matters: it marks the next page selection as user-made, and returning false
     * leaves the fling for the pager to handle.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            touch = true;
            return false;
        }
    }

    /**
     * Builds a new player for the raw track, starts it from 0, sets play, and attaches the
     * completion listener that either loops or releases the player.
     */
    private void playAudio() {
        if (audioMediaPlay != null) {
            // The old player is released before a new one is created in its place.
            audioMediaPlay.release();
        }

        try {
            // MediaPlayer.create returns a prepared player, so start can follow without a prepare
            // call.
            audioMediaPlay = MediaPlayer.create(this, R.raw.allahnames);
            audioMediaPlay.seekTo(0);
            audioMediaPlay.start();
            play = true;
        } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
            Log.d("TAG", e.toString());
        }

        if (audioMediaPlay != null) {
            audioMediaPlay.setOnCompletionListener(mp -> {
                // Setting stop first ends the running polling thread in both branches.
                stop = true;
                if (audioMediaPlay != null && PreferenceData.getRepeatMode(this)) {

                    // Repeat is on: restart from 0 with a fresh polling thread; the identity check
                    // on pollingThread makes any older thread exit even though stop goes back to
                    // false.
                    pageSlider = 1;
                    audioMediaPlay.seekTo(0);
                    audioMediaPlay.start();
                    pageSlider = 1;
                    stop = false;
                    (pollingThread = new Thread(pollingRunnable)).start();
                    if (isActivityVisible) {
                        mBar.setProgress(pageSlider - 1);
                    }

                } else {
                    // Repeat is off: the player is released and nulled, and isCompleted makes the
                    // next pause tap restart playback and onResume reset the views.
                    isCompleted = true;
                    play = false;
                    stop = true;
                    if (audioMediaPlay != null) {
                        audioMediaPlay.release();
                    }
                    audioMediaPlay = null;

                    if (isActivityVisible) {
                        mBar.setProgress(0);
                        Bitmap playImage = BitmapFactory.decodeResource(getResources(), R.drawable.play);
                        pauseButton.setImageBitmap(playImage);
                    }

                }
            });
        }
    }

    /**
     * Converts an audio time string ("HH:MM:SS" followed by a separator and five fraction digits) into milliseconds.
     *
     * @param timeString audio time string
     * @return the time in milliseconds
     */
    private int getConvertedIntoMillisSeconds(String timeString) {
        // The string must be at least 14 characters, or substring throws; the character at index 8
        // is skipped. Example: "00:01:05.12345" gives 0 + 60000 + 5000 + 12345 / 100 = 65123.
        String timeWithoutMilli = timeString.substring(0, 8);
        String millisecond = timeString.substring(9, 14);
        String[] strArray = timeWithoutMilli.split(":");
        // Five fraction digits count units of 1/100000 s, so dividing by 100 gives milliseconds,
        // dropping the remainder; a non-numeric field throws NumberFormatException.
        return Integer.parseInt(strArray[0]) * 3600000 + Integer.parseInt(strArray[1]) * 60000 + Integer.parseInt(strArray[2]) * 1000 + Integer.parseInt(millisecond) / 100;
    }


    /**
     * Converts every stored string in order, so index i in both lists is the same stamp, then
     * binds the pager to the image array and starts playback.
     */
    private void getTimeArray() {
        for (int i = 0; i < timeArrayList.size(); i++) {
            milliSecond_Time_List.add(getConvertedIntoMillisSeconds(timeArrayList.get(i)));
        }
        MyPagerAdapter mAdapter = new MyPagerAdapter(allahName);
        pager = findViewById(R.id.pager);
        pager.setAdapter(mAdapter);
        playAudio();
    }

    /**
     * Assigned in onCreate after readFile; the first polling thread starts in onResume, after this
     * is set.
     */
    private SeekBar mBar;

    /**
     * Loops until stop is set or a newer thread replaces it. When the player reaches the stamp at
     * pageSlider, it advances pageSlider, posts a bar update and sleeps 50 ms; otherwise it sleeps
     * 500 ms, so a page turn can lag its stamp by about half a second.
     */
    private final Runnable pollingRunnable = new Runnable() {
        @Override
        public void run() {
            while (!stop && Thread.currentThread() == pollingThread) {
                Log.d("Thread", "Thread Started");
                if (pageSlider < milliSecond_Time_List.size()) {

                    if (audioMediaPlay != null) {
                        try {
                            // Example: with stamps [0, 3000, 6500] and pageSlider 1, reaching 3000
                            // ms makes pageSlider 2 and sets the bar to 1, whose listener turns
                            // the pager to page 1.
                            if (audioMediaPlay.getCurrentPosition() >= milliSecond_Time_List.get(pageSlider)) {
                                pageSlider++;

                                if (isActivityVisible) {
                                    // pageSlider is a field, so its value is read when the posted
                                    // action runs on the UI thread, not when it is posted.
                                    runOnUiThread(() -> mBar.setProgress(pageSlider - 1));
                                }

                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    Log.d("TAG", e.toString());
                                }
                            } else {
                                try {
                                    if (stop) {
                                        Log.d("Thread", "Thread FINISHED");
                                        return;
                                    }
                                    Thread.sleep(500);
                                } catch (Throwable t) {
                                    if (stop) {
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.d("TAG", e.toString());
                        }
                    } else {
                        if (stop) {
                            Log.d("Thread", "Thread FINISHED");
                            return;
                        }
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            Log.d("TAG", e.toString());
                        }
                    }

                } else {

                    // Past the last stamp the bar moves to its maximum; this branch keeps polling
                    // every 50 ms until stop is set.
                    if (isActivityVisible && pageSlider == milliSecond_Time_List.size()) {
                        runOnUiThread(() -> mBar.setProgress(pageSlider));
                    }

                    if (stop) {
                        return;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        Log.d("TAG", e.toString());
                    }
                }
                if (stop) {
                    Log.d("Thread", "Thread FINISHED");
                    break;
                }
            }
        }
    };

    /**
     * Drives the pager from the bar. Calls from the polling thread's setProgress arrive here too,
     * so pageSlider follows the bar either way, but only a user drag seeks the player.
     */
    public class MyListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The top value, equal to the stamp count, lies outside the list, so it leaves
            // pageSlider unchanged.
            if (progress < milliSecond_Time_List.size()) {
                pageSlider = progress;
            }

            if (isActivityVisible) {
                // Setting the value the bar already holds does not call this listener again.
                mBar.setProgress(progress);
            }
            if (audioMediaPlay != null && fromUser) {
                if (progress < milliSecond_Time_List.size()) {
                    audioMediaPlay.seekTo(milliSecond_Time_List.get(progress));
                }
            }
            if (isActivityVisible) {
                // ViewPager clamps the item to its page range, so the top bar value shows the last
                // page.
                pager.setCurrentItem(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}
