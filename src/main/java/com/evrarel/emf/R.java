package com.evrarel.emf;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int ic_action_stat_reply=0x7f020001;
        public static final int ic_action_stat_share=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int ic_stat_host_broadcast=0x7f020004;
        public static final int next_background=0x7f020005;
        public static final int notify_large=0x7f020006;
        public static final int now_background=0x7f020007;
        }
    public static final class id {
        public static final int endTime=0x7f080006;
        public static final int loading=0x7f080002;
        public static final int menu_refresh=0x7f080009;
        public static final int message=0x7f080004;
        public static final int pager=0x7f080000;
        public static final int pager_title_strip=0x7f080001;
        public static final int progress=0x7f080003;
        public static final int speaker=0x7f080008;
        public static final int startTime=0x7f080005;
        public static final int title=0x7f080007;
        }
    public static final class layout {
        public static final int activity_schedule=0x7f030000;
        public static final int item_event=0x7f030001;
        }
    public static final class menu {
        public static final int activity_talks=0x7f070000;
        public static final int schedule=0x7f070001;
        }
    public static final class string {
        public static final int action_reply=0x7f05000b;
        public static final int action_share=0x7f05000a;
        public static final int app_name=0x7f050000;
        public static final int attribution=0x7f050002;
        public static final int dmi=0x7f050003;
        public static final int host_broadcast_notification_placeholder_text_template=0x7f050009;
        public static final int host_broadcast_notification_title_template=0x7f050008;
        public static final int loading_talks=0x7f050004;
        public static final int menu_refresh=0x7f050001;
        public static final int no_talks=0x7f050005;
        public static final int schedule_title=0x7f050007;
        public static final int title_activity_schedule=0x7f050006;
        }
    public static final class style {
        public static final int AppTheme=0x7f060000;
        public static final int nextBox=0x7f060002;
        public static final int nowBox=0x7f060001;
        }
}
