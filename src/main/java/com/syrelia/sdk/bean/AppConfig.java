/*
 * Serializable bag of public app settings, including a server list and a Notice. It has no
 * behaviour, so callers read and write its fields directly.
 */
package com.syrelia.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AppConfig implements Serializable {
    public String cs_ctrl;
    public ArrayList<String> servers;
    public String min_level;
    public String game_name;
    public String app_id;
    public long cache_time;
    public String customer;
    public String login_portal;
    public String user_center;
    public String facebook_soical_login;
    public String facebook_page;
    public String verify_mode;
    public String verify_version;
    public String sandbox_version;
    public String app_logo;
    public Notice notice;
}
