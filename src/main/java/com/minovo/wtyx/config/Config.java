/*
 * Static settings: design width and height, the save root from SDPATH, and page URLs built from
 * MAIN_URL. isFirstView checks a URL against those three pages.
 */
package com.minovo.wtyx.config;

import com.minovo.wtyx.utils.SDPATH;

public class Config {
    public static int width = 1080;
    public static int height = 1920;
    public static String getSaveRoot(){
        return SDPATH.SD_PATH;
    }

    public static String MAIN_URL="http://shop.example:6083/";

    //落地页面
    public static String Main=MAIN_URL;
    //首页
    public static String Home=MAIN_URL+"index#/home";
    //登录
    public static String Login=MAIN_URL+"index#/login";


    /**
     * Exact string match, with no normalisation; a null url throws.
     */
    public static boolean isFirstView(String url){
        if(url.equals(Main)||url.equals(Home)||url.equals(Login)){
            return true;
        }
        return  false;
    }

}
