package com.yy.video.bean.login;

/**
 * The user as an older sign-in stored it under the Hawk key "UserBean"; StorageUtil drops it when found.
 */
public class ByCodeBean {
}
