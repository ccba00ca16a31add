package com.brinofen.iposdemo;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class color {
        public static final int bg_color=0x7f050006;
        public static final int black=0x7f050000;
        public static final int blue=0x7f050009;
        public static final int btn_mazarine=0x7f05000f;
        public static final int btn_normalBlue=0x7f05000e;
        public static final int btn_normalGray=0x7f050010;
        public static final int content_blue=0x7f05000c;
        public static final int content_grey=0x7f050004;
        public static final int drak_grey=0x7f050001;
        public static final int gray=0x7f050015;
        public static final int green=0x7f050008;
        public static final int grey=0x7f050016;
        public static final int light_grey=0x7f050002;
        public static final int lighter_grey=0x7f050005;
        public static final int mid_grey=0x7f050003;
        public static final int minipay_list_bg=0x7f050014;
        public static final int minipay_list_divider=0x7f050013;
        public static final int orange=0x7f050007;
        public static final int pay_blue=0x7f050012;
        public static final int red=0x7f05000d;
        public static final int string_color=0x7f050011;
        public static final int transparent=0x7f05000b;
        public static final int white=0x7f05000a;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02009f;
        public static final int shap_progressback=0x7f020115;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int bt_bank_pay=0x7f070008;
        public static final int bt_determin=0x7f07000c;
        public static final int bt_nm_cmpay=0x7f070003;
        public static final int bt_nm_electronicTicket=0x7f07000a;
        public static final int bt_nm_hejubao=0x7f07000b;
        public static final int bt_nm_login=0x7f070005;
        public static final int bt_nm_network=0x7f070002;
        public static final int bt_nm_payTelephone=0x7f070006;
        public static final int bt_nm_paymentsAndReceipts=0x7f070007;
        public static final int bt_nm_sina=0x7f070004;
        public static final int bt_nm_transferToBank=0x7f07000d;
        public static final int btn_nm_jfcll=0x7f07000f;
        public static final int btn_nm_swt=0x7f07000e;
        public static final int hello=0x7f070000;
        public static final int login=0x7f070009;
    }
    public static final class id {
        public static final int bankAgree=0x7f0900f1;
        public static final int bankpay=0x7f090097;
        public static final int btn_cll=0x7f090123;
        public static final int btn_jf=0x7f090122;
        public static final int callback=0x7f0900f7;
        public static final int determin=0x7f090095;
        public static final int dialog_update_downcount=0x7f09012a;
        public static final int dialog_update_percentage=0x7f090129;
        public static final int dialog_update_progress=0x7f090128;
        public static final int ipay=0x7f0900f6;
        public static final int ipay_button=0x7f090126;
        public static final int ipay_callback=0x7f090127;
        public static final int jfcllpay=0x7f090098;
        public static final int login=0x7f090094;
        public static final int login_result=0x7f09011b;
        public static final int network=0x7f090092;
        public static final int orderEditId=0x7f0900eb;
        public static final int orderTitle=0x7f0900ea;
        public static final int phone_num=0x7f090121;
        public static final int radioBtn_addCard=0x7f0900ef;
        public static final int radioBtn_bankCard=0x7f0900ee;
        public static final int radioBtn_cmpay=0x7f09011e;
        public static final int radioBtn_electronicTicket=0x7f090120;
        public static final int radioBtn_group=0x7f0900f2;
        public static final int radioBtn_groupPayType=0x7f0900ec;
        public static final int radioBtn_hejubao=0x7f0900f4;
        public static final int radioBtn_payTelephone=0x7f09011f;
        public static final int radioBtn_paymentsAndReceipts=0x7f0900f3;
        public static final int radioBtn_transferToBank=0x7f0900f5;
        public static final int radioBtn_userMoney=0x7f0900ed;
        public static final int session_id_edittext=0x7f090125;
        public static final int sina=0x7f090093;
        public static final int swt=0x7f090096;
        public static final int tableRow_bankAgree=0x7f0900f0;
        public static final int textViewCallbackText=0x7f090124;
        public static final int title=0x7f090068;
        public static final int totalPriceId=0x7f09011d;
    }
    public static final class layout {
        public static final int activity_main=0x7f030016;
        public static final int bank_pay=0x7f030036;
        public static final int cmpayiposdialog=0x7f030037;
        public static final int login=0x7f03004a;
        public static final int main=0x7f03004c;
        public static final int main_for_cmpay=0x7f03004d;
        public static final int main_for_jfcll=0x7f03004e;
        public static final int main_for_sina=0x7f03004f;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int cmpayIposdialog=0x7f080002;
        public static final int dialog=0x7f080004;
        public static final int testProgressBarStyle=0x7f080003;
    }
}
