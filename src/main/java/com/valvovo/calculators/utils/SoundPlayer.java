/*
 * Plays a short sound for each calculator key. playKeySound turns a key name into a raw sound
 * resource, and any name it does not match gets a generic tap sound. playSound builds a new
 * MediaPlayer from the stored activity for every call, keeps it in the player field, starts it,
 * and attaches a listener that releases that player when playback ends. Any exception thrown while
 * choosing or starting a sound is caught and printed inside playKeySound, so the caller's key
 * handling carries on.
 */
package com.valvovo.calculators.utils;

import android.app.Activity;
import android.media.MediaPlayer;

import com.valvovo.calculators.split.R;

public class SoundPlayer {
    /**
     * Supplies the context that MediaPlayer.create needs on every playSound call, so it must stay
     * usable for as long as sounds are played.
     */
    public Activity activity;
    /**
     * Holds only the most recently created player; each playSound call overwrites it, and earlier
     * players are released by their own completion listeners.
     */
    public MediaPlayer player;

    public SoundPlayer(Activity activity) {
        this.activity = activity;
        player = new MediaPlayer();
    }

    /**
     * Matching is exact and case-sensitive: "plus" plays R.raw.plus, while "Plus" or "sqrt" falls
     * to the default tap sound. A null key makes the String switch throw, and the catch below
     * absorbs that.
     */
    public void playKeySound(String key){
        try{
            switch (key){
                case "zero":{
                    playSound(R.raw.zero);
                    break;
                }
                case "one":{
                    playSound(R.raw.one);
                    break;
                }
                case "two":{
                    playSound(R.raw.two);
                    break;
                }
                case "three":{
                    playSound(R.raw.three);
                    break;
                }
                case "four":{
                    playSound(R.raw.four);
                    break;
                }
                case "five":{
                    playSound(R.raw.five);
                    break;
                }
                case "six":{
                    playSound(R.raw.six);
                    break;
                }
                case "seven":{
                    playSound(R.raw.seven);
                    break;
                }
                case "eight":{
                    playSound(R.raw.eight);
                    break;
                }
                case "nine":{
                    playSound(R.raw.nine);
                    break;
                }
                case "ten":{
                    playSound(R.raw.ten);
                    break;
                }
                case "hundred":{
                    playSound(R.raw.hundred);
                    break;
                }
                case "thousand":{
                    playSound(R.raw.thousand);
                    break;
                }
                case "tenthousand":{
                    playSound(R.raw.tenthousand);
                    break;
                }
                case "hundredmillion":{
                    playSound(R.raw.hundredmillion);
                    break;
                }
                case "point":{
                    playSound(R.raw.point);
                    break;
                }
                case "plus":{
                    playSound(R.raw.plus);
                    break;
                }
                case "minus":{
                    playSound(R.raw.minus);
                    break;
                }
                case "multiply":{
                    playSound(R.raw.multiply);
                    break;
                }
                case "divide":{
                    playSound(R.raw.divide);
                    break;
                }
                case "equal":{
                    playSound(R.raw.equal);
                    break;
                }
                case "leftbracket":{
                    playSound(R.raw.leftbracket);
                    break;
                }
                case "rightbracket":{
                    playSound(R.raw.rightbracket);
                    break;
                }
                case "e":{
                    playSound(R.raw.e);
                    break;
                }
                case "fuhao":{
                    playSound(R.raw.fuhao);
                    break;
                }
                // Any key name without its own case lands here, so every call tries to play some
                // sound.
                default:{
                    playSound(R.raw.tap);
                }
            }
        }catch(Exception e){
            // The exception is printed and dropped, so a sound that fails to load or start never
            // reaches the calling key handler.
            e.printStackTrace();
        }
    }

    /**
     * The player is created, given its release listener, then started. Calling this method
     * directly skips the try/catch in playKeySound, so failures reach the caller.
     */
    public final void playSound(int mediaId){
        player = MediaPlayer.create(activity , mediaId);
        player.setOnCompletionListener(new ReleaseOnCompletionListener());
        player.start();
    }

    /**
     * Releases the player that finished, which is the argument here and not necessarily the one
     * now held in the player field.
     */
    public class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener{

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if(null != mediaPlayer){
                mediaPlayer.release();
            }
        }
    }
}
