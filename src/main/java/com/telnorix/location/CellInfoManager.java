/*
 * Reads the serving cell and any neighbouring cells from TelephonyManager and derives the SIM's
 * operator from the mobile country and network codes. The constructor subscribes an inner
 * PhoneStateListener. Each signal-strength change converts the reading to dBm, stores it in
 * lastSignal, then runs collectCellInfo, which builds the cell list and operator type and passes
 * both to OnCellListener. start runs one collection at once and stop unsubscribes the listener.
 * Cells are filled only for GSM or CDMA phone types with a long enough operator string; otherwise
 * the list is empty.
 */
package com.telnorix.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  基站信息工具类，用于获取手机基站数据
 */
public class CellInfoManager implements IServiceManager{

    /**
     * log 信息TAG
     */
    private static final String TAG = CellInfoManager.class.getSimpleName();

    /**
     * 网络类型提供者
     */
    private TelephonyManager mTelephonyManager;

    /**
     * 手机状态监听类
     */
    private CellPhoneStateListener mPhoneStateListener;

    /**
     * 最后的信号强度
     */
    public int lastSignal;

    public Context context;

    /**
     * May stay null; collections then run but their results are discarded.
     */
    public OnCellListener mOnCellListener;

    /**
     * 类构造器，用于初始化
     */
    public CellInfoManager(Context context) {
        this.context = context;
        // Subscribing here means signal callbacks, and so collectCellInfo, can run before
        // setOnCellListener is called; those results are dropped by the null check.
        mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneStateListener = new CellPhoneStateListener();
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CELL_LOCATION);
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * 提供基站信息给上层调用
     *
     * @return 基站信息列表
     */
    public ArrayList<CellIDInfo> getCellIDInfos() {
        // The serving cell goes first, followed by neighbours, which all carry the serving cell's
        // MCC, MNC and area code rather than their own.
        ArrayList<CellIDInfo> cellIDArray = new ArrayList<>();
        CellIDInfo currentCell = new CellIDInfo();
        CellLocation cellLocation = mTelephonyManager.getCellLocation();
        // Phone types other than GSM and CDMA, such as PHONE_TYPE_NONE, match neither branch and
        // give an empty list.
        int nPhoneType = mTelephonyManager.getPhoneType();
        //GSM网络信息获取
        if (nPhoneType == TelephonyManager.PHONE_TYPE_GSM) {
            GsmCellLocation gsm = null;
            // instanceof is false for null, so a missing cell location also leaves the list empty.
            if (cellLocation instanceof GsmCellLocation) {
                gsm = (GsmCellLocation)cellLocation;
                // With no network (no service, airplane mode) the operator string has no MCC and
                // MNC, and there is no serving cell to report.
                if (gsm != null && mTelephonyManager.getNetworkOperator().length() >= 5) {
                    int lac = gsm.getLac();
                    // The operator string is MCC then MNC, so "46000" gives "460" and "00".
                    String mcc = mTelephonyManager.getNetworkOperator().substring(0, 3);
                    String mnc = mTelephonyManager.getNetworkOperator().substring(3, 5);
                    currentCell.cellId = gsm.getCid();
                    currentCell.mobileCountryCode = mcc;
                    currentCell.mobileNetworkCode = mnc;
                    currentCell.locationAreaCode  = lac;
                    // lastSignal holds the value from the most recent onSignalStrengthsChanged;
                    // before the first callback it is still 0.
                    currentCell.signal_length = lastSignal;
                    currentCell.radioType = RadioType.GSM;
                    cellIDArray.add(currentCell);
                    List<NeighboringCellInfo> list = mTelephonyManager.getNeighboringCellInfo();
                    // Many devices give no neighbouring-cell list (null).
                    int nbrNum = list == null ? 0 : list.size();
                    NeighboringCellInfo neighboringCellInfo;
                    for (int i = 0; i < nbrNum; ++i) {
                        CellIDInfo info = new CellIDInfo();
                        neighboringCellInfo = list.get(i);
                        info.cellId = neighboringCellInfo.getCid();
                        info.mobileCountryCode = mcc;
                        info.mobileNetworkCode = mnc;
                        info.locationAreaCode = lac;
                        info.radioType = RadioType.GSM;
                        // The neighbour's RSSI in ASU is mapped to dBm with a further 20
                        // subtracted; for example, RSSI 10 gives 10*2-113-20 = -113.
                        info.signal_length = neighboringCellInfo.getRssi() * 2 - 113 - 20;
                        cellIDArray.add(info);
                    }
                }
            }
        }
        //CDMA网络信息获取
        else if (nPhoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            CdmaCellLocation cdma = null;
            if (cellLocation instanceof  CdmaCellLocation) {
                cdma = (CdmaCellLocation)cellLocation;
                // CDMA needs only the three-digit MCC. The network id fills the area code, the
                // system id the network code and the base-station id the cell id.
                if (cdma != null && mTelephonyManager.getNetworkOperator().length() >= 3) {
                    int lac = cdma.getNetworkId();
                    String mcc = mTelephonyManager.getNetworkOperator().substring(0, 3);
                    String mnc = String.valueOf(cdma.getSystemId());
                    int cid = cdma.getBaseStationId();
                    currentCell.cellId = cid;
                    currentCell.mobileCountryCode = mcc;
                    currentCell.mobileNetworkCode = mnc;
                    currentCell.locationAreaCode = lac;
                    currentCell.signal_length = lastSignal;
                    currentCell.radioType = RadioType.CDMA;
                    cellIDArray.add(currentCell);
                    List<NeighboringCellInfo> list = mTelephonyManager.getNeighboringCellInfo();
                    // Many devices give no neighbouring-cell list (null).
                    int nbrNum = list == null ? 0 : list.size();
                    NeighboringCellInfo neighboringCellInfo;
                    for (int i = 0; i < nbrNum; ++i) {
                        neighboringCellInfo = list.get(i);
                        CellIDInfo info = new CellIDInfo();
                        info.cellId = neighboringCellInfo.getCid();
                        info.mobileCountryCode = mcc;
                        info.mobileNetworkCode = mnc;
                        info.locationAreaCode = lac;
                        info.signal_length = neighboringCellInfo.getRssi() * 2 - 113 - 20;
                        info.radioType = RadioType.CDMA;
                        cellIDArray.add(info);
                    }
                }
            }
        }
        // Never null; empty when no serving cell could be read.
        return cellIDArray;
    }

    /**
     * 获取运营商
     */
    public IspType getIspType() {
        // Starts as UNKNOWN, so any SIM state other than ready or absent, an empty MCC or a
        // non-Chinese MCC all return UNKNOWN.
        IspType nowType = IspType.UNKNOWN;
        // Only the serving cell is consulted, through getCellIDInfo; neighbours play no part.
        CellIDInfo cellInfo = getCellIDInfo();
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        int simCardState = telephonyManager.getSimState();
        if (simCardState == TelephonyManager.SIM_STATE_READY) {
            if (!TextUtils.isEmpty(cellInfo.mobileCountryCode)) {
                int mcc = -1;
                try {
                    // A non-numeric MCC leaves mcc at -1, which never equals CHINA_CODE, so the
                    // result stays UNKNOWN.
                    mcc = Integer.parseInt(cellInfo.mobileCountryCode);
                } catch (Exception e) {

                }
                if (mcc == IspType.CHINA_CODE) {
                    // China's network codes: 00, 02 and 07 are the mobile operator's, 01 and 06
                    // unicom's, 03, 05 and 11 telecom's. For CDMA this parses the system id.
                    int mnc = Integer.parseInt(cellInfo.mobileNetworkCode);
                    // Parsing drops leading zeros, so the GSM network code "01" becomes 1 and
                    // lands on CHINAUNICOM.
                    switch (mnc) {
                        case 0:
                        case 2:
                        case 7:
                            nowType = IspType.CHINAMOBILE;
                            break;
                        case 1:
                        case 6:
                            nowType = IspType.CHINAUNICOM;
                            break;
                        case 3:
                        case 5:
                        case 11:
                            nowType = IspType.CHINATELECOM;
                            break;
                        default:
                            nowType = IspType.UNKNOWN;
                            break;
                    }
                }
            }
        } else if (simCardState == TelephonyManager.SIM_STATE_ABSENT) {
            nowType = IspType.NOSIMCARD;
        }

        return nowType;
    }

    /**
     * 同步获取基站信息
     *
     */
    public void collectCellInfo() {
        // Cells are gathered before the operator, but the listener receives the operator first and
        // then the list.
        ArrayList<CellIDInfo> mLastCellInfoArray = getCellIDInfos();
        IspType mLastType = getIspType();
        if (mOnCellListener!=null){
            mOnCellListener.onGetIspType(mLastType);
            mOnCellListener.onCollectCells(mLastCellInfoArray);
        }
    }

    /**
     * 获取cell 信息
     */
    public CellIDInfo getCellIDInfo() {
        // Single-cell form of getCellIDInfos, with the same GSM and CDMA decoding but no
        // neighbours; when no branch matches it returns a fresh CellIDInfo with its default
        // fields.
        CellIDInfo currentCell = new CellIDInfo();
        CellLocation cellLocation = mTelephonyManager.getCellLocation();
        int nPhoneType = mTelephonyManager.getPhoneType();
        //GSM网络信息获取
        if (nPhoneType == TelephonyManager.PHONE_TYPE_GSM) {
            GsmCellLocation gsm = null;
            if (cellLocation instanceof GsmCellLocation) {
                gsm = (GsmCellLocation)cellLocation;
                // With no network (no service, airplane mode) the operator string has no MCC and
                // MNC, and there is no serving cell to report.
                if (gsm != null && mTelephonyManager.getNetworkOperator().length() >= 5) {
                    int lac = gsm.getLac();
                    String mcc = mTelephonyManager.getNetworkOperator().substring(0, 3);
                    String mnc = mTelephonyManager.getNetworkOperator().substring(3, 5);
                    currentCell.cellId = gsm.getCid();
                    currentCell.mobileCountryCode = mcc;
                    currentCell.mobileNetworkCode = mnc;
                    currentCell.locationAreaCode  = lac;
                    currentCell.signal_length = lastSignal;
                    currentCell.radioType = RadioType.GSM;
                }
            }
        }
        //CDMA网络信息获取
        else if (nPhoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            CdmaCellLocation cdma = null;
            if (cellLocation instanceof CdmaCellLocation) {
                cdma = (CdmaCellLocation)cellLocation;
                if (cdma != null && mTelephonyManager.getNetworkOperator().length() >= 3) {
                    int lac = cdma.getNetworkId();
                    String mcc = mTelephonyManager.getNetworkOperator().substring(0, 3);
                    String mnc = String.valueOf(cdma.getSystemId());
                    int cid = cdma.getBaseStationId();
                    currentCell.cellId = cid;
                    currentCell.mobileCountryCode = mcc;
                    currentCell.mobileNetworkCode = mnc;
                    currentCell.locationAreaCode = lac;
                    currentCell.signal_length = lastSignal;
                    currentCell.radioType = RadioType.CDMA;
                }
            }
        }
        return currentCell;
    }

    /**
     * 手机移动信号变化监听器
     */
    class CellPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCellLocationChanged(CellLocation location) {

        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // GSM strength in ASU is turned into dBm; for example, 20 gives 20*2-113 = -73.
            int asu = signalStrength.getGsmSignalStrength();
            lastSignal = asu * 2 - 113;
            // Every signal-strength report triggers a full collection and callback, so results
            // arrive as often as the modem reports signal.
            collectCellInfo();
        }
    }


    /**
     * 基站制式
     */
    public static enum RadioType {

        GSM("gsm"),
        CDMA("cdma"),
        UNKNOWN("unknown ");

        private String value;
        private RadioType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * Matches the lower-case label, not the constant name; unmatched input, including null,
         * returns UNKNOWN.
         */
        public static RadioType valueBy(String value) {
            for (RadioType type : RadioType.values()) {
                if (type.getValue().equals(value)) {
                    return type;
                }
            }
            return UNKNOWN;
        }

    }

    /**
     * 运营商类型
     */
    public enum IspType {
        CHINAMOBILE("中国移动"),
        CHINAUNICOM("中国联通"),
        CHINATELECOM("中国电信"),
        NOSIMCARD("没有SIM卡"),
        UNKNOWN("未知");

        private String value;

        /**
         * Mobile country code compared with the parsed MCC in getIspType.
         */
        public static final int CHINA_CODE = 460;

        private IspType(String value) {
            this.value = value;
        }

        public String getValue() { return this.value; }

        /**
         * Looks up by display label rather than constant name; unmatched input, including null,
         * returns UNKNOWN.
         */
        public static IspType valueBy(String value) {
            for (IspType type : IspType.values()) {
                if (type.getValue().equals(value)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    public interface OnCellListener{
        void onGetIspType(IspType ispType);
        void onCollectCells(List<CellIDInfo> list);
    }

    public void setOnCellListener(OnCellListener mOnCellListener) {
        this.mOnCellListener = mOnCellListener;
    }

    @Override
    public void start() {
        // One immediate collection; later ones come from the signal-strength subscription made in
        // the constructor.
        collectCellInfo();
    }

    @Override
    public void stop() {
        // LISTEN_NONE cancels every subscription and with it all automatic collections; a later
        // start runs one collection but does not subscribe again.
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

}
