package com.evrarel.game.teenpatti;

/** 应用权限定义类 */
public final class Manifest
{
    
    /** 权限定义 */
    public static final class permission
    {
        /** 消息接收权限 */
        public static final String C2D_MESSAGE = "com.evrarel.game.teenpatti.permission.C2D_MESSAGE";
    }
    
}
