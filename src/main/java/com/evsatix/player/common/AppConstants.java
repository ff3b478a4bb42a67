package com.evsatix.player.common;

import com.extramoviespro.R;
import com.evsatix.player.PlayerApplication;

public interface AppConstants {
    enum AdPlatform {FACEBOOK, EXO}

    class DisplaySize {
        public static int WIDTH = 720;
        public static int HEIGHT = 1280;
        public static int SCALE = 2;
    }

    public static final String FILE_TYPE_IMAGE = "image";
    public static final String FILE_TYPE_AUDIO = "audio";
    public static final String FILE_TYPE_VIDEO = "video";
    public static final String FILE_TYPE_FILE = "file";
    public static final String FILE_TYPE_FOLDER = "folder";
    public static final String HOTSPOT_GATEWAY_IP = "192.168.43.1";
    public static final int INVALID_INDEX = -1;
    public static final int DEFAULT_INDEX = 0;
    public static final int PAGE_SIZE_LIMIT = 20;
    public static final int LIST_PAGE_SIZE = 10;
    public static final String SHARED_APP_URL_KEY = "shared_app_url";
    public static final String COMMENT_DATA_KEY = "player_comment_data";
    public static final String FIRST_OPEN_CODE_KEY = "first_open_code";
    public static final String WIFI_AP_SSID_KEY = "wifi_ap_ssid";
    public static final String WIFI_AP_SSID_RANDOM_KEY = "wifi_ap_ssid_random";
    public static final String CLIENT_ID_KEY = "clientId";
    public static final int[] AVATAR_IMAGE_RES_IDS = {
            R.drawable.img_head1,
            R.drawable.img_head2,
            R.drawable.img_head3,
            R.drawable.img_head4,
            R.drawable.img_head5,
            R.drawable.img_head6,
            R.drawable.img_head7,
            R.drawable.img_head8,
            R.drawable.img_head9,
            R.drawable.img_head10,
            R.drawable.img_head11,
            R.drawable.img_head12
    };
    public static final String SHA_VERSION_KEY = "player_sha_version";
    public static final String CHECK_TIME_KEY = "checkTime";
    public static final String NEW_VERSION_KEY = "new_version";
    public static final String IGNORE_VERSION_KEY = "ignore_version";
    public static final String SHA_NOLOGIN_KEY = "player_sha_nologin";
    public static final String NOLOGIN_NAME_KEY = "nologin_name";
    public static final String NOLOGIN_HEADIMG_KEY = "nologin_headimg";
    public static final String FIRST_SHOW_KEY = "player_first_show";
    public static final String SCREEN_BRIGHTNESS_KEY = "player_screen_brightness";
    public static final String FIRST_OPEN_KEY = "first_open";
    public static final String FIRST_OPEN_PRIVATE_KEY = "first_open_private";
    public static final String BT_UPDATE_PROGRESS_ACTION = "BT_UPDATE_PROGRESS";
    public static final String PREFS_NAME_CONFIG = "config";
    public static final int MODE_NONE_A = 0;
    public static final int MODE_ONE_A = 1;
    public static final int MODE_NONE_B = 0;
    public static final int MODE_ONE_B = 1;
    public static final int MODE_TWO_B = 2;
    public static final String FOLLOW_COUNT_KEY = "follow_count_key";
    public static final String SECRET_KEY = "secret";
    public static final String PLAYER_KEY_PREFIX = "zillion:player:";
    public static final String FB_OFFICIAL_WEB_URL = PlayerApplication.getInstance().getString(R.string.fb_offical_web);
    public static final String FB_OFFICIAL_PAGE_ID = PlayerApplication.getInstance().getString(R.string.fb_offical_id);
    public static final String TWITTER_URL = "https://twitter.com/SampleMediaApp/";
    public static final String INSTAGRAM_URL = "https://www.instagram.com/samplemediaapp/";
    public static final String FIRST_PERMISSION_CONFIG_KEY = "first_premission_config";
    public static final String FIRST_WRITE_SD_PERMISSION_KEY = "first_write_sd_premission";
    public static final String FIRST_CAMERA_PERMISSION_KEY = "first_camera_premission";
    public static final String FIRST_LOCATION_PERMISSION_KEY = "first_location_premission";
    public static final String FIRST_WIFI_SETTING_PERMISSION_KEY = "first_wifi_setting_premission";
    public static final String FIRST_CONTACTS_PERMISSION_KEY = "first_contacts_premission";
    public static final String FIRST_APP_PERMISSION_KEY = "first_app_premission";
    public static final String SPLASH_SHOW_TIME_KEY = "splash_show_time";
    public static final int MAX_RETRY_COUNT = 3;
    public static final int HOT_USER_LEVEL = 1;
    public static final String BECOME_HOT_USER_CONFIG_KEY = "become_hot_user_config_key";
    public static final String HTTP_UPDATE_PROGRESS_ACTION = "HTTP_UPDATE_PROGRESS";
    public static final String HTTP_UPDATE_COMPLETED_ACTION = "HTTP_UPDATE_COMPLETED";
    public static final String SHARE_UPDATE_COMPLETED_ACTION = "share_update_completed";
    public static final int STATE_NONE_A = 0;
    public static final int STATE_ONE_A = 1;
    public static final int STATE_TWO_A = 2;
    public static final String FIRST_START_CODE_KEY = "first_start_code";
    public static final String FILE_SD_URI_KEY = "file_sd_uri";
    public static final String FILE_SD_PATH_KEY = "file_sd_path";
    public static final String FILE_USB_URI_KEY = "file_usb_uri";
    public static final String FILE_USB_PATH_KEY = "file_usb_path";
    public static final String LOGIN_PHONE_KEY = "login_phone";
    public static final String LOGIN_CODE_KEY = "login_code";
    public static final String LOGIN_COUNTRY_KEY = "login_country";
    public static final String WHOLE_KEY = "whole_key";
    public static final String WHOLE_BROADCAST_ACTION = "whole_broadcast_action";
    public static final int ZERO_CODE_B = 0;
    public static final String SHOW_ACTIVITY_KEY = "show_activity_key";
    public static final int ZERO_CODE_C = 0;
    public static final String ACCOUNT_ACTION = "account_action";
    public static final String IS_LOGIN_KEY = "islogin";
    public static final int LEVEL_ZERO = 0;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;
    public static final String APP_LANGUAGE_KEY_PREFIX = "app_language_";
    public static final String SHARED_VIDEO_URL_KEY = "shared_video_url";
    public static final String SUBTITLE_FONT_SIZE_KEY = "Subtitle_Font_Size";
    public static final String SUBTITLE_SHADOW_KEY = "Subtitle_Shadow";
    public static final int MAX_ITEM_COUNT = 10;
    public static final String LAST_AD_SHOW_TIME_KEY = "last_ad_show_time";
    public static final String AD_SHOW_COUNT_KEY = "ad_show_count";
    public static final String AD_SHOW_TIMES_KEY = "ad_show_times";
    public static final String AD_SHOW_IP_ADDRESS_KEY = "ad_show_ip_address";
    public static final int AD_TIMEOUT_SHORT = 10 * 1000;
    public static final int AD_TIMEOUT_LONG = 30 * 1000;
    public static final int AD_INTERVAL_LONG = 30 * 1000;
    public static final int AD_RETRY_COUNT = 3;
    public static final int AD_LOAD_LIMIT = 25;
    public static final int AD_CACHE_LIMIT = 30;
    public static final String LAST_FB_INTERSTITIAL_AD_SHOW_TIME_KEY = "last_facebook_interstitial_ad_show_time";
    public static final long AD_INTERVAL_MILLIS = 180000;
    public static final int AD_STATE_NONE = 0;
    public static final int AD_STATE_ONE = 1;
    public static final String LAST_DISPATCH_AD_TYPE_KEY = "last_dispath_adtype";
    public static final String CAN_SHOW_AD_KEY = "can_show_ad";
    public static final int AD_DELAY_MILLIS = 5000;
    public static final String SAVE_DEFAULT_INDEX_KEY_PREFIX = "save_default_save_index_";
    public static final String SAVE_DEFAULT_URI_KEY_PREFIX = "save_default_uri_";
    public static final String SAVE_DEFAULT_PATH_KEY_PREFIX = "save_default_path_";
    public static final String DEFAULT_SELECTED_PATH_KEY = "default_selected_path";
    public static final String APP_AREA_IP_KEY = "app_area_ip";
    public static final String APP_AREA_KEY = "app_area";
    public static final String APP_TIME_KEY = "app_time_key";
    public static final String EMPTY_STRING = "";
    public static final long SESSION_TIMEOUT_MILLIS = 2 * 60 * 60 * 1000;
    public static final String DEFAULT_ZILLION_KEY = "zillion1";
    public static final String AD_SENT_ID_KEY = "ad_sended_id";
    public static final String STOP_DOWNLOAD_LOW_POWER_KEY_PREFIX = "stop_download_from_low_power_";
    public static final String STOP_NUM_CHAR_DOWNLOAD_KEY_PREFIX = "stop_num_char_download_";
    public static final String ONLY_DOWNLOAD_BY_WIFI_KEY = "only_download_by_wifi";
    public static final String CONTINUE_DOWNLOAD_BY_CHAR_KEY = "continue_download_by_char";
    public static final String BACKGROUND_PROCESS_DOWNLOAD_KEY = "backgroup_process_download";
    public static final String CANDOWNLOAD_CORE_NUM_KEY = "candownload_core_num";
    public static final String TRANSFER_CLOSE_NET_KEY = "transfer_close_net";
    public static final String NOTIFI_CLOSE_KEY = "notifi_close";
    public static final int DOWNLOAD_THREAD_COUNT = 3;
    public static final int DOWNLOAD_TASK_LIMIT = 5;
    public static final String DOWNLOAD_DEFAULT_PATH_KEY = "downloac_default_path";
    public static final String IS_LOGGED_IN_KEY = "is_loggined";
    public static final String ZED_KEY_PREFIX = "zed_";
}
