/*
 * Push sounds, each holding an iOS sound name and an Android sound name; IOS_MUTE has no Android
 * sound, so getAndriodSound returns null for it.
 */
package com.zennerix.fossicker.enums;

public enum PushSoundEnum {
    DEFAULT_SOUND("music.wav","beep"),GOLD_SOUND("goldSound.wav","gold_sound"),IOS_MUTE("com.gexin.ios.silence",null);
    private String iosSound;
    private String andriodSound;
    PushSoundEnum(String iosSound,String andriodSound) {
        this.iosSound = iosSound;
        this.andriodSound = andriodSound;
    }
    public String getIosSound() {
        return iosSound;
    }
    /**
     * The setters change the shared enum constant, so every later caller in the same JVM sees the
     * new value.
     */
    public void setIosSound(String iosSound) {
        this.iosSound = iosSound;
    }
    public String getAndriodSound() {
        return andriodSound;
    }
    public void setAndriodSound(String andriodSound) {
        this.andriodSound = andriodSound;
    }
}
