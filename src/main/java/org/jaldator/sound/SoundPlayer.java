/*
 * Plays guitar samples through an Android SoundPool. load must run before play or release, since
 * the constructor creates no pool. Each load replaces the pool, picks a sample map for the style,
 * and loads one sample for each track that is not -1, keeping the returned sample id under its
 * array position. play looks that position up and sounds it once at the current music-stream
 * volume.
 */
package org.jaldator.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import org.jaldator.mode.MusicStyle;
import org.jaldator.music.TrackResources;

/**
 * 负责播放音乐
 *
 *
 */
public final class SoundPlayer {
    private Context          context;
    private SoundPool        pool;
    private HashMap          soundIds;
    /**
     * Keyed by position in the tracks array, not by track id. Each load clears it, so it holds
     * only the current pool's samples.
     */
    private HashMap          loadedIds;
    private TrackResources   library;
    private AudioManager     audio;
    private float            volume;
    
    public SoundPlayer(Context context) {
        this.context = context;
        this.audio = ((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE));
        this.loadedIds = new HashMap();
        this.library = TrackResources.getInstance();
    }

    public final void release() { pool.release(); }
    
    public final void play(int track) {
        // Positions that were never loaded, such as a -1 entry or one past the array, play
        // nothing.
        if (loadedIds.containsKey(track)) {
            // Volume follows the device music stream as a fraction from 0 to 1; for example, level
            // 8 of a maximum 15 gives about 0.53 on both channels.
            volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0F / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            pool.play((Integer)loadedIds.get(track),
                        volume, //左声道
                        volume, //右声道
                        1, //优先级，0为最低
                        0, //循环次数，0为不循环，-1为永不停止
                        1.0F); //速率
        }
    }
    
    public final void load(MusicStyle style, int[] tracks) {
        // Releases the old pool before building a new one that can play four streams at once.
        if (pool != null) pool.release();        
        loadedIds.clear();
        pool = new SoundPool(4 , //同时播放流的最大值
                                AudioManager.STREAM_MUSIC , //音频流类型
                                0); //采样等级目前无作用
        switch (style) {
            case BALLADRY:
                soundIds = library.getBalladryMap();
                break;
            case CLASSICAL:
                soundIds = library.getClassicalMap();
                break;
            // Both electric styles share one map; DEFAULT and any unlisted style fall back to the
            // balladry map.
            case ELECTRIC_SOFT:
                soundIds = library.getElectricMap();
                break;
            case ELECTRIC_LOST:
                soundIds = library.getElectricMap();
                break;
            default:
                soundIds = library.getBalladryMap();
        }

        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i] == -1)
                continue;
            // The track value is a key into the style map, and the mapped value is passed to
            // SoundPool.load as the resource id. The returned sample id is stored under position
            // i.
            loadedIds.put(i, pool.load(context, (Integer) soundIds.get(tracks[i]), 1));
        }
    }
}
