/*
 * Turns an integer code into a fully qualified class name under com.android.splus.sdk. As a side
 * effect it passes a row of six booleans to FuctionManager.setValue on the object returned by
 * FuctionManager.getFuctionManager(). One switch picks both outputs at once: each case sets a
 * package-and-class suffix such as "_test._Test" and, in most cases, calls setValue with that
 * code's six flags. After the switch the full name is passed to SDKLog.d and then returned. The
 * name and the flag row are tied to the numeric code, not to each other: some codes share a name
 * but pass different rows, and some share a row under different names.
 */
package com.android.splus.sdk.apiinterface;

/**
 * Package name define
 */
public class ClassConstants {
    /**
     * Static, taking any int. The result is always the fixed prefix "com.android.splus.sdk." plus
     * the suffix the matching case assigns, so it never returns null. Calling it does two things:
     * it picks a name, and for most codes it also calls setValue, and setShareSdk for code 4. A
     * caller that wants only the name still triggers those calls. If it is called twice with
     * different codes, the later code's case makes the later setValue call, provided that case has
     * one.
     */
    public static String getClassPackName(int code){
        // Holds only the part after the common prefix. Every path through the switch, default
        // included, assigns it before it is read, so the returned name depends on the matched case
        // alone.
        String result = "";
        // Dispatch is by exact int value, so the order the labels are written in has no effect: 16
        // sits between 6 and 8 and 223 before 219, yet each is matched directly. Every case ends
        // in break, so no case falls into the next and at most one setValue row is applied per
        // call. The codes are sparse, with gaps such as 1, 7, 11 to 15 or 348 to 1110. Any gap,
        // negative number or other unlisted value lands in default. Java rejects duplicate labels,
        // so each number appears once even where two numbers share a result.
        switch (code) {
        case 0:
            // Worked example: code 0 assigns this suffix, the next line passes true in all six
            // slots, and the method returns "com.android.splus.sdk._test._Test" after handing that
            // same string to SDKLog.d.
            result = "_test._Test";
            // setValue takes its six booleans by position, so reading any row means counting slots
            // from the left. Swapping two arguments in any case would change which slot gets true
            // for that code without any compile error. Every row is sent through a fresh
            // getFuctionManager() call rather than a local variable, so each case needs that
            // getter to succeed.
            FuctionManager.getFuctionManager().setValue(true, true, true, true, true, true);
            break;
        case 2:
            // Code 2 passes the same all-true row as code 0; the two codes differ only in the
            // suffix they return.
            result = "_91._91";
            FuctionManager.getFuctionManager().setValue(true, true, true, true, true, true);
            break;
        case 3:
            // Code 3's row is true, true, false, true, false, true: slots three and five are the
            // only false ones. It is the only row here with slots one and two both true while any
            // later slot is false.
            result = "_uc._UC";
            FuctionManager.getFuctionManager().setValue(true, true, false, true, false, true);
            break;
        case 4:
            result = "_360._360";
            // Code 4's row sets slots two, three and six and clears slots one, four and five. Slot
            // two is true here although slot one is false.
            FuctionManager.getFuctionManager().setValue(false, true, true, false, false, true);
            // Code 4 is the only case in this switch that calls setShareSdk. It runs after
            // setValue, as a separate call rather than a seventh slot in the row. No case here
            // passes false to setShareSdk, so this method never turns that setting off.
            FuctionManager.getFuctionManager().setShareSdk(true);
            break;
        case 5:
            result = "_dl._DL";
            // Code 5 passes true in the sixth slot only. Many later codes repeat this exact row,
            // for example 17, 28, 33, 54, 61 and 70.
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 6:
            result = "_xiaomi._XIAOMI";
            // Code 6 passes six falses. This is still a setValue call, unlike codes 9 and 39,
            // which make no call at all. An all-false row and a missing call are different cases
            // when changing this table.
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 16:
            // Code 16 returns the same suffix as code 191 but not the same flags. Here only slot
            // three is true, while 191 passes six falses. The two codes yield identical names but
            // send different rows to setValue.
            result = "_tencent._Tencent";
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, false);
            break;
        case 8:
            result = "_gfan._GFAN";
            // Code 8 sets slot four alone. The same row recurs for codes 24, 27, 43, 88, 90, 118,
            // 122 and 188, each with its own suffix.
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, false);
            break;
        case 9:
            // Code 9 has no setValue call, so for this code the method returns a name and makes no
            // call on FuctionManager. Cases 39, 3333 and 3360000 behave the same way, as does
            // default. Adding a setValue line to any of them would start changing the flags for
            // that code.
            result = "_oppo._OPPO";
            break;
        case 10:
            result = "_wdj._WDJ";
            // Code 10 sets slot three alone. This is the same row as codes 42, 48, 51, 79 and 261,
            // and as the four codes that return the "_tw._TW" suffix.
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, false);
            break;
        case 21:
            result = "_kk._KK";
            // Code 21 turns on slots five and six together. Codes 60, 76 and 81 pass the identical
            // row.
            FuctionManager.getFuctionManager().setValue(false, false, false, false, true, true);
            break;
        case 22:
            result = "_mz._MZ";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 23:
            result = "_vivo._VIVO";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 17:
            result = "_lenovo._LENOVO";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 24:
            result = "_bd._BD";
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, false);
            break;
        case 25:
            result = "_yiwan._YIWAN";
            // Code 25 sets slots one, three and six. Adding slot four gives the row used by codes
            // 26 and 96.
            FuctionManager.getFuctionManager().setValue(true, false, true, false, false, true);
            break;
        case 26:
            result = "_ouwan._OUWAN";
            FuctionManager.getFuctionManager().setValue(true, false, true, true, false, true);
            break;
        case 27:
            result = "_mzw._MZWan";
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, false);
            break;
        case 28:
            result = "_maopao._MAOPAO";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
            
        case 30:
            result = "_az._AZ";
            // Code 30's row is slots one, four and six true. Codes 104, 105, 127 and 218 pass
            // exactly the same six values.
            FuctionManager.getFuctionManager().setValue(true, false, false, true, false, true);
            break;
        case 31:
            result = "_kp._KP";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 32:
            result = "_jingli._JingLi";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 33:
            result = "_egame._EGame";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;

        case 34:
            result = "_bykr._BYKR";
            // Code 34 sets slots four and six. The same pair appears for 36, 37, 53, 87, 247 and
            // 61678.
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, true);
            break;
        case 35:
            result = "_aiqiyi._Aiqiyi";
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, true);
            break;
            
        case 36:
            result = "_pptv._PPTV";
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, true);
            break;
        case 37:
            result = "_37wan._37Wan";
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, true);
            break;
            
        case 39:
            // Worked example: code 39 assigns its suffix and breaks with no setValue call, so the
            // method returns "com.android.splus.sdk._3g._3GGame" and calls nothing on
            // FuctionManager.
            result = "_3g._3GGame";
            break;
        case 40:
            result = "_mmy._MMYGame";
            // Code 40 sets slots one and four only; code 131 passes the same row.
            FuctionManager.getFuctionManager().setValue(true, false, false, true, false, false);
            break;
        case 41:
            result = "_feiliu._FeiLiu";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 42:
            result = "_jolo._JOLO";
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, false);
            break;
        case 43:
            result = "_mshop._MShop";
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, false);
            break;
        case 44:
            result = "_g4399._G4399";
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, true);
            break;
        case 45:
            result = "_sougou._Sougou";
            // Code 45 sets slots three, five and six. Compare code 44, whose row is the same
            // except that slot five is false.
            FuctionManager.getFuctionManager().setValue(false, false, true, false, true, true);
            break;
        case 46:
            result = "_bf._BF";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 47:
            result = "_unipay._UniPay";
            // Code 47 sets slots three and four together. Codes 75 and 126 pass that pair with
            // slot six added, and code 97 adds both five and six.
            FuctionManager.getFuctionManager().setValue(false, false, true, true, false, false);
            break;
        case 48:
            result = "_mm._MM";
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, false);
            break;
        case 50:
            // Codes 50 and 98 both return "com.android.splus.sdk._r2._R2" and both pass six
            // falses. Either number produces identical results from this method.
            result = "_r2._R2";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 51:
            result = "_xy._XY";
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, false);
            break;
            
        case 53:
            result = "_sina._SINA";
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, true);
            break;
        case 54:
            result = "_you49._You49";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 55:
            result = "_tbt._TBT";
            // Code 55 sets the first five slots and clears only the sixth. It differs from the
            // all-true rows of 0, 2, 121, 234, 235 and 2344 in that last position alone.
            FuctionManager.getFuctionManager().setValue(true, true, true, true, true, false);
            break;
        case 56:
            result = "_yk._YK";
            // Code 56 sets slots four, five and six; code 65 passes the same row under another
            // suffix.
            FuctionManager.getFuctionManager().setValue(false, false, false, true, true, true);
            break;
            
        case 58:
            // Code 58 is the first of four codes, with 93, 151 and 182, that return
            // "com.android.splus.sdk._tw._TW". All four set slot three alone, so they are
            // interchangeable for both the returned name and the flags.
            result = "_tw._TW";
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, false);
            break;
        case 59:
            result = "_yaya._YAYA";
            // Code 59 sets slot one alone; codes 63 and 187 pass the same row.
            FuctionManager.getFuctionManager().setValue(true, false, false, false, false, false);
            break;
        case 60:
            result = "_lewan._LeWan";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, true, true);
            break;
        case 61:
            result = "_lb._LB";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 62:
            result = "_atm._ATM";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 63:
            result = "_yyh._YYH";
            FuctionManager.getFuctionManager().setValue(true, false, false, false, false, false);
            break;

        case 65:
            result = "_shoumeng._ShouMeng";
            FuctionManager.getFuctionManager().setValue(false, false, false, true, true, true);
            break;
        case 66:
            result = "_leyou._LEYOU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 67:
            result = "_kw._KW";
            // Code 67 returns "_kw._KW" with slots one and five true. Code 115 passes this same
            // row under a different suffix.
            FuctionManager.getFuctionManager().setValue(true, false, false, false, true, false);
            break;
        case 68:
            result = "_ld._Ld";
            // Code 68 sets slots three and five, with slot six false. Code 45 has the same two
            // plus slot six.
            FuctionManager.getFuctionManager().setValue(false, false, true, false, true, false);
            break;

        case 70:
            result = "_yl._YL";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 71:
            // Second use of the "_kw._KW" suffix. The name matches code 67 but the all-false row
            // does not, so a caller that passes 67 gets the same class name as with 71 but a
            // different setValue row.
            result = "_kw._KW";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 75:
            result = "_shuyou._SHUYOU";
            // Code 75 sets slots three, four and six; code 126 repeats that row.
            FuctionManager.getFuctionManager().setValue(false, false, true, true, false, true);
            break;
        case 76:
            result = "_nmb._NMB";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, true, true);
            break;
        case 79:
            result = "_zy._ZY";
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, false);
            break;
        case 80:
            result = "_ls._LS";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 81:
            result = "_cb._CB";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, true, true);
            break;
        case 83:
            result = "_efunfun._Efunfun";
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, true);
            break;
        case 85:
            result = "_yw._YW";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 87:
            result = "_yyGame._YYGame";
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, true);
            break;
        case 88:
            result = "_yyPC._YYPC";
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, false);
            break;
        case 89:
            result = "_ddWan._DDWan";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 90:
            result = "_hiBOX._HiBOX";
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, false);
            break;
        case 91:
            result = "_wYW._WYW";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 93:
            result = "_tw._TW";
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, false);
            break;
        case 96:
            result = "_ldmb._LdMB";
            // Code 96 reuses code 26's row, with slots one, three, four and six true, under a
            // different suffix. A flag row is attached to the code, not to the class name, so
            // editing one case never changes another.
            FuctionManager.getFuctionManager().setValue(true, false, true, true, false, true);
            break;
        case 97:
            result = "_jsy._JSY";
            // Code 97 sets every slot from the third onward and clears slots one and two.
            FuctionManager.getFuctionManager().setValue(false, false, true, true, true, true);
            break;
        case 98:
            // Second code for the "_r2._R2" suffix, with the same all-false row as code 50.
            result = "_r2._R2";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 102:
            result = "_lhh._LHH";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 103:
            // Code 103's package segment and class segment have unrelated spellings. The method
            // only concatenates whatever string a case assigns; nothing here derives one part from
            // the other or checks that they match.
            result = "_guopan._XX";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 104:
            result = "_itools._ITOOLS";
            FuctionManager.getFuctionManager().setValue(true, false, false, true, false, true);
            break;
        case 105:
            // Codes 105 and 218 both yield "com.android.splus.sdk._splussdk._SplusSdk" with the
            // same slots-one-four-six row, so they are equivalent here.
            result = "_splussdk._SplusSdk";
            FuctionManager.getFuctionManager().setValue(true, false, false, true, false, true);
            break;
        case 106:
            result = "_anfeng._ANFENG";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 111:
            result = "_caohua._CAOHUA";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 112:
            result = "_cc._CC";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 113:
            result = "_lvanclub._LvanClub";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 114:
            result = "_xyouxiqun._XYOUXIQUN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 115:
            result = "_pj._PJ";
            FuctionManager.getFuctionManager().setValue(true, false, false, false, true, false);
            break;
        case 116:
            result = "_kaopu._KAOPU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 117:
            result = "_mgwan._MGWAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 118:
            result = "_kdbus._KDBUS";
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, false);
            break;
        case 119:
            result = "_kugo._KUGO";
            // Code 119 sets slots one and six only. It is the single-row variant between code 59,
            // with slot one alone, and code 5, with slot six alone.
            FuctionManager.getFuctionManager().setValue(true, false, false, false, false, true);
            break;
        case 120:
            result = "_lffan._LFFAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 121:
            result = "_lingyou._LINGYOU";
            // Code 121 is one of the all-true rows; from here on only 234, 235 and 2344 pass all
            // six as true.
            FuctionManager.getFuctionManager().setValue(true, true, true, true, true, true);
            break;
        case 122:
            result = "_yumi._YUMI";
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, false);
            break;
        case 123:
            result = "_huli._HULI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 125:
            result = "_jugame._JUGAME";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 126:
            result = "_ff._FF";
            FuctionManager.getFuctionManager().setValue(false, false, true, true, false, true);
            break;
        case 127:
            result = "_ql._QL";
            FuctionManager.getFuctionManager().setValue(true, false, false, true, false, true);
            break;
        case 128:
            result = "_qk._QK";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 129:
            result = "_xunlei._XUNLEI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 130:
            result = "_aimei._AIMEI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 131:
            result = "_forgame._ForGame";
            FuctionManager.getFuctionManager().setValue(true, false, false, true, false, false);
            break;
        case 132:
            result = "_japan._Japan";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 134:
            result = "_s7273._S7273";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 135:
            result = "_asyx._ASYX";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 137:
            result = "_youyoucun._YOUYOUCUN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 139:
            result = "_moping._MOPING";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 140:
            result = "_eagame._EAGame";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 146:
            result = "_qy._QY";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 147:
            result = "_jm._JM";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 148:
            result = "_nd._ND";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 149:
            result = "_yaowan._YAOWAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 150:
            result = "_qitianledi._QITIANLEDI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 151:
            result = "_tw._TW";
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, false);
            break;
        case 154:
            result = "_baoruan._BAORUAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 155:
            result = "_s07073._S07073";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 156:
            result = "_douwan._DOUWAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 157:
            result = "_benshouji._BENSHOUJI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 158:
            result = "_languang._LANGUANG";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 162:
            result = "_shenqi._SHENQI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 163:
            result = "_youleyuan._YOULEYUAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 164:
            result = "_dianyou._DIANYOU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 167:
            result = "_youxitanzi._YOUXITANZI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 168:
            result = "_renxinyou._RENXINYOU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 169:
            result = "_pengyouwan._PENGYOUWAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 170:
            result = "_jinritoutiao._JINRITOUTIAO";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 171:
            result = "_neihanduanzi._NEIHANDUANZI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 172:
            result = "_yeshen._YESHEN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 178:
            result = "_tiantianyouxi._TIANTIANYOUXI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 179:
            result = "_haima._HAIMA";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 180:
            result = "_atet._ATET";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 181:
            result = "_yinhu._YINHU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 182:
            result = "_tw._TW";
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, false);
            break;
        case 183:
            result = "_liulian._LIULIAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 184:
            result = "_qijiazi._QIJIAZI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 185:
            result = "_qianbao._QIANBAO";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 187:
            result = "_fenghuang._FENGHUANG";
            FuctionManager.getFuctionManager().setValue(true, false, false, false, false, false);
            break;
        case 188:
            result = "_pubagame._Pubagame";
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, false);
            break;
        case 189:
            result = "_papa._PAPA";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 190:
            result = "_shunwang._SHUNWANG";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 191:
            // Code 191 returns the same name as code 16 but passes every flag as false, where 16
            // has slot three true.
            result = "_tencent._Tencent";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 192:
            result = "_moge._MoGe";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 193:
            result = "_damai._DAMAI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 194:
            result = "_meitu._MEITU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 195:
            result = "_quanminzhushou._QUANMINZHUSHOU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 196:
            result = "_anqu._ANQU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 197:
            result = "_kuaiyong._KUAIYONG";
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, true);
            break;
        case 199:
            result = "_shuowan._SHUOWAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 200:
            result = "_liulian_xm._LIULIAN_XM";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 203:
            result = "_btwan._BTWAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 205:
            result = "_youxia._YOUXIA";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 206:
            result = "_xiaoqi._XIAOQI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 207:
            result = "_baowan._BAOWAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 208:
            result = "_bingqu._BINGQUS";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 209:
            result = "_dianyoutwo._DIANYOUTWO";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 210:
            result = "_zhongchuan._ZHONGCHUAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 215:
        	// From 215 on the case bodies keep the same three-step shape: assign the suffix, call
        	// setValue, break. Mixed tab and space indentation here has no effect on behaviour.
        	result = "_xd178sdk._XD178SDK";
        	FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
        	break;
        case 216:
        	result = "_whxb._WHXB";
        	FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
        	break;
        case 217:
            result = "_qimi._QIMI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 218:
            result = "_splussdk._SplusSdk";
            FuctionManager.getFuctionManager().setValue(true, false, false, true, false, true);
            break;
        case 223:
            // Case 223 is written before 219. Because the switch matches by value, reordering
            // labels never changes any result, so new codes can be inserted anywhere.
            result = "_youxifan._YOUXIFAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 219:
            result = "_feiyou._FEIYOU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 224:
            result = "_gmsdk._GMSDK";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 226:
            result = "_ttgame._TTGAME";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 227:
            result = "_sjoy._SJOY";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 228:
            result = "_longxia._LONGXIA";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 229:
            result = "_tsysdk._TSYSDK";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 230:
            result = "_yanmen._YANMEN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;

        case 231:
            result = "_moguwan._MOGUWAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 232:
            result = "_s3899._S3899";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 233:
            result = "_yunqun._YUNQUN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 234:
            result = "_play800._Play800";
            // Codes 234 and 235 both apply the all-true row, each with its own suffix.
            FuctionManager.getFuctionManager().setValue(true, true, true, true, true, true);
            break;

        case 235:
            result = "_duokemeng._DUOKEMENG";
            FuctionManager.getFuctionManager().setValue(true, true, true, true, true, true);
            break;
        case 236:
            result = "_s1881wan._S1881WAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 239:
            result = "_bibisdk._BIBISDK";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 241:
            result = "_youpaopao._YOUPAOPAO";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 242:
            result = "_bdgame._BDGAME";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 243:
            result = "_yanmeng._YANMENG";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 245:
            result = "_zhizunbao._ZHIZUNBAO";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 246:
            result = "_qishisdk._QISHISDK";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 247:
            // Starting at 247 the suffix changes form: no underscore before the class segment. For
            // example, code 247 returns "com.android.splus.sdk._linksdk.LINKSDK". Codes 247, 248,
            // 250, 251 and 252 share the _linksdk package segment and differ only in class. Among
            // them only 247 sets slot four; 248 and 252 set slot six alone, and 250 and 251 pass
            // all false.
            result = "_linksdk.LINKSDK";
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, true);
            break;
        case 248:
            result = "_linksdk.GoogleSDK";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 249:
            // Code 249 keeps the no-underscore class form but under its own "_tapplus" package
            // segment, with all six flags false.
            result = "_tapplus.LinkTapplus";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 250:
            result = "_linksdk.HuaWei";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 251:
            result = "_linksdk.GooglePlay";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 252:
            result = "_linksdk.AmazonSDK";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 253:
            result = "_leqisdk._LEQISDK";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 254:
            result = "_wyrxsdk._WYRX";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 255:
            result = "_shouyoubang._SHOUYOUBANG";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 256:
            result = "_youbaosdk._YOUBAO";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 257:
            result = "_meishengsdk._MEISHENG";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 258:
            result = "_xiaoyaoyou._XIAOYAOYOU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 259:
            result = "_liukwsdk._LIUKW";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 260:
            result = "_papayou._PAPAYOU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 261:
            result = "_huiwan._HUIWAN";
            // Code 261 sets slot three alone; codes 295 and 296 set slot three with slot six
            // added.
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, false);
            break;
        case 262:
            result = "_aileyouxi._AILEYOUXI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 263:
            result = "_tianzhuo._TIANZHUO";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 266:
            result = "_zhiyusdk._ZHIYUSDK";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 267:
            result = "_tanglang._TANGLANG";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 268:
            result = "_kunda._KUNDA";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 269:
            result = "_tclsdk._TCLSDK";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 270:
            result = "_niguang._NIGUANG";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 271:
            result = "_sanxing._SANXING";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 272:
            result = "_s76ap._S76AP";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 279:
            result = "_wqksdk._WQK";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;

        case 280:
            result = "_s9669._S9669";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 282:
            result = "_youximaosdk._YOUXIMAO";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 283:
            result = "_landiesdk._LANDIE";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 284:
            result = "_sanlingyysdk._SANLINGYY";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 285:
            result = "_bianwjsdk._BIANWJ";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 286:
            result = "_s9377._S9377";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 287:
            result = "_jingding._JingDing";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 288:
            result = "_jufeng._JUFENG";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 289:
            result = "_kugame._KUGAME";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 290:
            result = "_aiwansdk._AIWAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 291:
            result = "_xingyuhlsdk._XINGYUHL";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 292:
            result = "_uu898._UU898";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 293:
            result = "_yileyou._YILEYOU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 294:
            result = "_xintiao._XINTIAO";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 295:
            result = "_asyxnew._ASYXNEW";
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, true);
            break;
        case 296:
            result = "_haobang._HAOBANG";
            FuctionManager.getFuctionManager().setValue(false, false, true, false, false, true);
            break;
        case 298:
            result = "_yaoxing._YAOXING";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 299:
            result = "_s2166._S2166";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 300:
            result = "_shunwan._SHUNWAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 301:
            result = "_aichangwan._AICHANGWAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 302:
            result = "_azhan._AZHAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 303:
            result = "_tongchengyou._TONGCHENGYOU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 304:
            result = "_s37376._S37376";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 305:
            result = "_ywan._YWAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 306:
            result = "_hongshouzhi._HONGSHOUZHI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 307:
            result = "_shalousk._SHALOUSK";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 308:
            result = "_huixianghe._HUIXIANGHE";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 309:
            result = "_xuanyou._XUANYOU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 310:
            result = "_dashuhuyu._DASHUHUYU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 311:
            result = "_shuangzihy._SHUANGZIHY";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 312:
            result = "_s817wan._S817WAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 313:
            result = "_yaowang._YAOWANG";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 314:
            result = "_luanma._LUANMA";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 315:
            result = "_youmowan._YOUMOWAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 316:
            result = "_xyhy._XYHY";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 317:
            result = "_jidian._JIDIAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 319:
            result = "_s256G._S256G";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 320:
            result = "_tianqv._TIANQV";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 321:
            result = "_s5136j._S5136J";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 322:
            result = "_tianyu._TIANYU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 323:
            result = "_yixin._YIXIN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 324:
            result = "_oacg._OACG";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 325:
            result = "_57aw._57AW";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 326:
            result = "_youxun._YOUXUN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 327:
            result = "_yiwanyx._YIWANYX";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 328:
            result = "_youxiduo._YOUXIDUO";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 329:
            result = "_ruyou._RUYOU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 330:
            result = "_lexiao._LEXIAO";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 331:
            result = "_yikeyou._YIKEYOU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 332:
            result = "_youxiying._YOUXIYING";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 333:
            result = "_lewanwuxian._LEWANWUXIAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 334:
            result = "_kangningyx._KANGNINGYX";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 335:
            result = "_youyou._YOUYOU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 336:
            result = "_jianguo._JIANGUO";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 337:
            result = "_s8090._S8090";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 338:
            result = "_shouyoumi._SHOUYOUMI";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 340:
            result = "_baoliandeng._BAOLIANDENG";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 341:
            result = "_xingyunyx._XINGYUNYX";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 342:
            result = "_moguyx._MOGUYX";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 343:
            result = "_douhu._DOUHU";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 345:
            result = "_xuhe._XUHE";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 346:
            result = "_7gwan._7GWAN";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 347:
            result = "_diyisp._DIYISP";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        // After 347 the listed codes jump to 1111, 1211, 2005, 2344, 3333, 3360000, 9999, 20005,
        // 61678 and 66666. Every number between them reaches default.
        case 1111:
            result = "_caike._CAIKE";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 1211:
            result = "_lw._LW";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 2005:
            result = "_xiangtong._XIANGTONG";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
            break;
        case 2344:
        	result = "_play800shuyou._Play800ShuYou";
        	// Code 2344 passes the all-true row, the last such row in the switch.
        	FuctionManager.getFuctionManager().setValue(true, true, true, true, true, true);
        	break;
        case 3333:
            // Code 3333 returns "com.android.splus.sdk._yy._YY" and makes no setValue call.
            result = "_yy._YY";
            break;
        // 3360000 is far above every other code but is still a plain int label. Like 3333, it
        // assigns a suffix and calls nothing on FuctionManager.
        case 3360000:
            result = "_jinshan._JinShan";
            break;
        case 9999:
            result = "_kuaiwan._KUAIWAN";
            // Code 9999 passes six falses, so unlike 3333 it does make a setValue call even though
            // no slot is true.
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 20005:
            result = "_vqs._VQS";
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        case 61678:
            result = "_suning._SuNing";// 苏宁
            // Code 61678 sets slots four and six, the same row as code 34.
            FuctionManager.getFuctionManager().setValue(false, false, false, true, false, true);
            break;
        case 66666:
            result = "_kuaifa._KUAIFA";//快发
            // Code 66666, the largest label after 3360000, passes six falses.
            FuctionManager.getFuctionManager().setValue(false, false, false, false, false, false);
            break;
        // Any code without a label, such as 1, 348 or -5, ends here with an empty suffix and no
        // setValue call. The method then returns just "com.android.splus.sdk." with its trailing
        // dot and calls nothing on FuctionManager.
        default:
            result = "";
            break;
        }
        // Passes to SDKLog.d, under the tag "test", the same string the next line returns. This
        // happens for every path including default, so an unmatched code shows up as the bare
        // prefix. The string is built twice by the same concatenation.
        SDKLog.d("test", "className:" + "com.android.splus.sdk." + result);
        // Worked example: code 58 sets suffix "_tw._TW" and returns
        // "com.android.splus.sdk._tw._TW"; code 247 returns
        // "com.android.splus.sdk._linksdk.LINKSDK". The prefix already ends in a dot, so each
        // suffix is appended directly with no separator added.
        return "com.android.splus.sdk." + result;
    }
}
