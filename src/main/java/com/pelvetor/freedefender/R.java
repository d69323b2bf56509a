package com.pelvetor.freedefender;

public final class R {

    private R() {}

    public final static class mipmap {

        private mipmap() {}

        public static int app_icon = 2131689472;
        public static int app_icon_round = 2131689473;

    }


    public final static class string {

        public static int app_name = 2131820581;

        private string() {}
    }


}
