package com.belvador.flyuhflib;

public final class R {

    public static final class raw {
        public static final int beep_ok = 2131165189;
        public static final int bibi = 2131165190;
        public static final int chimes = 2131165193;
        public static final int dudu = 2131165195;
        public static final int beep_err = 2131165188;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230748;
        public static final int activity_vertical_margin = 2131232213;
    }

    public static final class layout {
        public static final int activity_magic_main = 2130968696;
        public static final int epc = 2130968935;
        public static final int listviewitem = 2130969058;
        public static final int lock = 2130969064;
        public static final int readwrite = 2130969151;
        public static final int setting = 2130969173;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361805;
        public static final int AppTheme = 2131361951;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130838363;
    }

    public static final class menu {
        public static final int magic_main = 2131755012;
    }

    public static final class string {
        public static final int action_settings = 2131296610;
        public static final int app_name = 2131296618;
        public static final int hello_world = 2131296822;
    }

    public static final class id {
        public static final int AFAMP = 2131691804;
        public static final int BtnGetPam = 2131691807;
        public static final int BtnKill = 2131691510;
        public static final int BtnLock = 2131691503;
        public static final int BtnReadPower = 2131691797;
        public static final int BtnScanSigin = 2131691799;
        public static final int BtnSetPam = 2131691808;
        public static final int BtnSetPower = 2131691798;
        public static final int Lockkill = 2131690249;
        public static final int Lockpassword = 2131691502;
        public static final int Mixer = 2131691802;
        public static final int ReadEPC = 2131690247;
        public static final int ReadWrite = 2131690248;
        public static final int Setting = 2131690246;
        public static final int Stoploop = 2131691124;
        public static final int Thrd = 2131691806;
        public static final int action_settings = 2131691144;
        public static final int address = 2131691723;
        public static final int clean = 2131691121;
        public static final int count = 2131691125;
        public static final int datalength = 2131691724;
        public static final int dubiaoqian = 2131691722;
        public static final int inputdata = 2131691725;
        public static final int killpassword = 2131691509;
        public static final int listView1 = 2131691126;
        public static final int password = 2131691620;
        public static final int power = 2131691796;
        public static final int readepc = 2131691501;
        public static final int readtid = 2131691120;
        public static final int resultView = 2131691511;
        public static final int scrollView1 = 2131691118;
        public static final int spinner1 = 2131689973;
        public static final int spinnerAction = 2131691507;
        public static final int spinnerMembank = 2131691505;
        public static final int textCountNo = 2131691474;
        public static final int textEPC = 2131691472;
        public static final int textTID = 2131691473;
        public static final int textView1 = 2131689755;
        public static final int textView11 = 2131691508;
        public static final int textViewAMP = 2131691803;
        public static final int textViewMem = 2131691504;
        public static final int textViewMixer = 2131691801;
        public static final int textViewOprate = 2131691506;
        public static final int textViewParameter = 2131691800;
        public static final int textViewPower = 2131691795;
        public static final int textViewThrd = 2131691805;
        public static final int xiebiaoqian = 2131691721;
        public static final int xunka = 2131691119;
        public static final int xunkaTIDloop = 2131691123;
        public static final int xunkaloop = 2131691122;
    }
}
