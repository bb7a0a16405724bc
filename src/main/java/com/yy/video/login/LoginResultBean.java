package com.yy.video.login;

/**
 * The payload of ApiService.login, which nothing calls.
 */
public class LoginResultBean {
}
