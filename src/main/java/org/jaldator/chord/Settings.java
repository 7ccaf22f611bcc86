/*
 * Serializable bag of reading options: title, artist, score text, speed, volume and beats. Each
 * has a plain getter and setter that stores the value without any checks.
 */
package org.jaldator.chord;

import java.io.Serializable;

/**
 * 读谱设置类
 * 设置谱面速度、音量、歌曲题目、歌手名称以及备注
 *
 */
public final class Settings implements Serializable {
    public  String title;
    public  String artist;
    /**
     * Score text read by PlaybackThread. Every segment but the last must end with '.'.
     */
    public  String notes = "";
    /**
     * PlaybackThread sleeps this many milliseconds between polls of the view, so a smaller value
     * plays faster.
     */
    public  int    speed = 10;
    public  int    volume = 8;
    public  int    beats = 4;
    
    public Settings() { }
    
    public final String getTitle() {
        return title;
    }
    
    public final void setSpeed(int speed) {
        this.speed = speed;
    }
    
    public final void setTitleText(String title) {
        this.title = title;
    }
    
    public final String getArtist() {
        return artist;
    }
    
    public final void setVolume(int volume) {
        this.volume = volume;
    }
    
    public final void setArtist(String artist) {
        this.artist = artist;
    }
    
    public final String getNotes() {
        return notes;
    }
    
    public final void setBeats(int beats) {
        this.beats = beats;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }
    
    public final int getSpeed() {
        return speed;
    }
    
    public final int getVolume() {
        return volume;
    }
    
    public final int getBeats() {
        return beats;
    }
}
