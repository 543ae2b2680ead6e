/*
 * Drives ring preview playback for a list. It owns a MediaRingPlayer fed from a RingCache and
 * forwards player events through RingPlayerCallback to a SelectableRingAdapter. Through
 * CallStateListener it stops playback when a call starts. The constructor registers that phone
 * listener, so release must be called to unregister it and free the player. bindAdapter switches
 * the list that receives playback state.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.nd.hilauncherdev.myphone.myring.SelectableRingAdapter;
import com.nd.hilauncherdev.myphone.myring.model.MediaRingPlayer;
import com.nd.hilauncherdev.myphone.myring.model.RingCache;
import com.nd.hilauncherdev.myphone.myring.model.RingPlayer;
import com.nd.hilauncherdev.myphone.myring.model.RingPlayerListener;

/**
 * 铃声播放控制器
 */
public class RingPlayController {
    private Activity context;
    RingPlayer player;
    SelectableRingAdapter adapter;
    private PhoneStateListener phoneListener;
    private TelephonyManager telephonyManager;
    /**
     * Cache index of the ring prepared last, or -1. onPrepared compares against it to tell a new
     * ring from resuming the same one.
     */
    int currentIndex;
    /**
     * onPrepared uses this as the buffering flag when a different ring is prepared.
     */
    boolean wasPlaying;
    /**
     * Field initializers run before the constructor body, so this listener exists when initialize
     * hands it to the player.
     */
    public RingPlayerListener playerListener = new RingPlayerCallback(this);
    /**
     * A Handler built this way binds to the current thread's looper. The controller must therefore
     * be created on a looper thread, such as the UI thread.
     */
    Handler refreshHandler = new RefreshHandler(this);

    public RingPlayController(Activity context, SelectableRingAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
        initialize();
    }

    private void initialize() {
        currentIndex = -1;
        player = new MediaRingPlayer();
        player.setListener(playerListener);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        phoneListener = new CallStateListener(this);
        // From here on, call-state changes reach CallStateListener until release switches to
        // LISTEN_NONE.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    /**
     * Frees the player, detaches its listener and stops listening to the call state. This undoes
     * what the constructor set up.
     */
    public void release() {
        player.release();
        player.setListener(null);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * 播放指定位置处的铃声
     * @param index 铃声索引
     */
    public void playIndex(int index) {
        // An empty cache has nothing to select, so playback is just stopped.
        if (player.getCache().isEmpty()) {
            player.stop();
        } else {
            int total = player.getCache().getItems().size();
            // Indexes wrap around. With 5 cached rings, any negative index becomes 4 and any index
            // of 5 or more becomes 0.
            if (index < 0) {
                index = total - 1;
            }
            if (index >= total) {
                index = 0;
            }
            player.setIndex(index);
        }
    }

    /**
     * 设置铃声数据源
     * @param source 铃声数据源
     */
    public void setSource(RingCache source) {
        player.setCache(source);
    }

    /**
     * 绑定adapter
     * @param adapter 可选铃声适配器
     */
    public void bindAdapter(SelectableRingAdapter adapter) {
        // Clears the play and selection marks on the incoming adapter and forgets the current
        // index. The next onPrepared then treats any ring as new.
        adapter.playingPosition = -1;
        adapter.selectedPosition = -1;
        currentIndex = -1;
        this.adapter = adapter;
    }

    /**
     * Clears the playing mark and redraws, then stops the player.
     */
    public void reset() {
        adapter.playingPosition = -1;
        adapter.notifyDataSetChanged();
        player.stop();
    }

    public RingCache getSource() {
        return player.getCache();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }
}
