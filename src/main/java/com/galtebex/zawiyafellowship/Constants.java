package com.galtebex.zawiyafellowship;

/**
 * Addresses, preference keys and JSON field names shared by the app. The site's base URL and the
 * YouTube Data API's base URL are read from the system properties "site.url" and "youtube.url",
 * so that tests and tries can point them at the stand-in server on this machine.
 */
public class Constants {

    public enum State { PREPARING, READY, ERROR }

    public static final String BASE_URL = System.getProperty("site.url", "https://org.example/");
    public static final String YOUTUBE_BASE_URL = System.getProperty("youtube.url", "https://www.googleapis.com/");

    public static final String API_LOGIN = BASE_URL + "wp-json/app/v1/login";
    public static final String API_REGISTER = BASE_URL + "wp-json/app/v1/register";
    public static final String API_ALL_POST = BASE_URL + "wp-json/wp/v2/posts";

    public static final String USER_DATA = "user_data";

    // The project's own key and channel go here before a release build.
    public static final String YOUTUBE_API_KEY = "YOUTUBE_DATA_API_KEY";
    public static final String YOUTUBE_CHANNEL_ID = "YOUTUBE_CHANNEL_ID";
    public static final String YOUTUBE_VIDEO_URL = YOUTUBE_BASE_URL
            + "youtube/v3/search?part=snippet&order=date&type=video&maxResults=50&channelId="
            + YOUTUBE_CHANNEL_ID + "&key=" + YOUTUBE_API_KEY;

    public static final String POST_JSON_FIELD_ID = "id";
    public static final String POST_JSON_FIELD_TITLE = "title";
    public static final String POST_JSON_FIELD_BODY = "body";
    public static final String POST_JSON_FIELD_IMAGE = "featured_image_src";
    public static final String POST_JSON_FIELD_AUDIO = "enclosure";
    public static final String POST_JSON_FIELD_RENDERED = "rendered";
}
