package com.yalantis.taurus;

public final class R {
    public static final class color {
        public static final int sky_background=0x7f090066;
    }
    public static final class drawable {
        public static final int airplane=0x7f020059;//飞机
        public static final int clouds_center=0x7f02006a;//云朵中心
        public static final int clouds_left=0x7f02006b;//云朵左
        public static final int clouds_right=0x7f02006c;//云朵右
    }
}
