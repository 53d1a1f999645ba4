package com.pr.zpzk;

public final class R {
    public static final class drawable {
        public static final int com_taobao_tae_sdk_root_cer=0x7f020020;
        public static final int com_taobao_tae_sdk_simple_toast_bg=0x7f020021;
        public static final int com_taobao_tae_sdk_web_view_title_bar_back=0x7f020022;
        public static final int yw_1222=0x7f020164;
    }
    public static final class id {
        public static final int com_taobao_tae_sdk_progress_dialog_body=0x7f0a004f;
        public static final int com_taobao_tae_sdk_progress_dialog_message=0x7f0a0050;
        public static final int com_taobao_tae_sdk_web_view_title_bar=0x7f0a0051;
        public static final int com_taobao_tae_sdk_web_view_title_bar_back_button=0x7f0a0052;
        public static final int com_taobao_tae_sdk_web_view_title_bar_title=0x7f0a0053;
    }
    public static final class layout {
        public static final int com_taobao_tae_sdk_progress_dialog=0x7f030012;
        public static final int com_taobao_tae_sdk_web_view_activity=0x7f030013;
        public static final int com_taobao_tae_sdk_web_view_title_bar=0x7f030014;
    }
    public static final class string {
        public static final int com_taobao_tae_sdk_alert_message=0x7f080046;
        public static final int com_taobao_tae_sdk_authorize_title=0x7f080042;
        public static final int com_taobao_tae_sdk_cart_title=0x7f080049;
        public static final int com_taobao_tae_sdk_loading_progress_message=0x7f080041;
        public static final int com_taobao_tae_sdk_login_progress_message=0x7f080040;
        public static final int com_taobao_tae_sdk_logout_fail_message=0x7f080048;
        public static final int com_taobao_tae_sdk_network_not_available_message=0x7f080047;
        public static final int com_taobao_tae_sdk_system_exception=0x7f080043;
        public static final int com_taobao_tae_sdk_trade_confirm_progress_message=0x7f080044;
        public static final int com_taobao_tae_sdk_trade_title=0x7f080045;
    }
}
