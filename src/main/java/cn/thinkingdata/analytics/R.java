package cn.thinkingdata.analytics;

public final class R {

    private R() {}

    public final static class id {

        private id() {}

        public static int thinking_analytics_tag_view_fragment_name = 2131362390;
        public static int thinking_analytics_tag_view_id = 2131362391;
        public static int thinking_analytics_tag_view_ignored = 2131362392;
        public static int thinking_analytics_tag_view_onclick_timestamp = 2131362393;
        public static int thinking_analytics_tag_view_properties = 2131362394;
        public static int thinking_analytics_tag_view_value = 2131362395;

    }


    public final static class string {

        public static int app_name = 2131820581;

        private string() {}
    }


}
