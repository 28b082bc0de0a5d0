/*
 * Maps a basketball match status code from 0 to 15 to its display text, using the code as an index
 * into NAMES.
 */
package com.gallalio.simple.widget;

/**
 * 篮球比赛状态文字
 */
public class PSimRedFormBasketBallStatus {

    private static final String[] NAMES = {"比赛异常", "未开赛", "第一节", "第一节完", "第二节", "第二节完", "第三节",
            "第三节完", "第四节", "加时", "完场", "中断", "取消", "延期", "腰斩", "待定"};

    /**
     * An unknown status gives "".
     */
    public static String getName(int status) {
        return status >= 0 && status < NAMES.length ? NAMES[status] : "";
    }
}
