/*
 * Maps numeric advert scene identifiers to string scene codes, and getSceneCode turns a stored
 * number back into its code.
 */
package com.zennerix.fossicker.activity.enums;

public enum  AdvertSceneEnum {

    INDEX(0,"index"),
    DEBRIS_SCENE_POP(1,"debrisScenePop"),
    DEBRIS_SCENE_BACK_CONTINUE_POP(2,"debrisSceneBackContinuePop"),
    DEBRIS_SCENE_BACK_LEAVE_POP(3,"debrisSceneBackLeavePop"),
    DRAW_RED_PACKAGE_PAGE(4,"drawRedPackage"),
    CLOCK_PHONE_BILL_PAGE(5,"clockForPhoneBill"),
    DRAW_RED_PACKAGE_SUCCESS_FEED(6, "drawRedPackageSuccessFeed"),

    INDEX_PAGE_FOR_NOVICE_USER_POP(7, "indexPagePopForNoviceUser")
    ;

    private int num;

    private String code;

   

    AdvertSceneEnum(int num, String code) {
        this.code = code;
        this.num = num;
    }

    /**
     * Scans the constants in declaration order and returns the first code whose num matches. For
     * example, 5 gives "clockForPhoneBill", while an unmatched number such as 8 gives null.
     */
    public static String getSceneCode(int num) {
        for (AdvertSceneEnum advertSceneEnum:values()){
            if(advertSceneEnum.getNum() == num){
                return advertSceneEnum.getCode();
            }
        }
        return null;
    }


    public int getNum() {
        return num;
    }

    /**
     * Each enum constant is one shared instance, so this changes the number everywhere, including
     * what getSceneCode matches.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
