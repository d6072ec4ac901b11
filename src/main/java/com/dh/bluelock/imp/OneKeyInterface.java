package com.dh.bluelock.imp;

import com.dh.bluelock.object.LEDevice;

import java.util.Date;
import java.util.List;

/**
 * One-key commands: each finds the lock, connects, sends one frame and answers through the
 * matching callback of BlueLockPubCallBackBase. Commands given while one runs wait their turn.
 * deviceId is the lock's 8-hex-digit id and devicePsw its 8-hex-digit password.
 */
public interface OneKeyInterface {

    /** Opens the door: openCloseDeviceCallBack. */
    void oneKeyOpenDevice(LEDevice device, String deviceId, String devicePsw);

    /** Sets the lock's clock: setClockCallBack. */
    void oneKeySetClock(LEDevice device, String deviceId, String devicePsw, Date time);

    /** The server the lock reports to, as ip1.ip2.ip3.ip4:port: configServerCallBack. */
    void oneKeyConfigServer(LEDevice device, String deviceId, String devicePsw, int port,
                            int ip1, int ip2, int ip3, int ip4, String domain);

    /** The community and unit the lock serves, and a new id when newDeviceId is not empty: confDeviceIdAndUnitCallBack. */
    void oneKeyConfDeviceIdAndUnit(LEDevice device, String deviceId, String devicePsw,
                                   int communityNum, int unitNum, String newDeviceId);

    /** Adds up to 15 unit ids whose residents' codes the lock accepts: confCommunityUnitCallBack. */
    void oneKeyConfCommunityUnit(LEDevice device, String deviceId, String devicePsw, List<Integer> unitIds);

    /** Whether the lock uploads its records, and its heartbeat in seconds: configWifiHeartBeatCallBack. */
    void oneKeyServiceConfigDevice(LEDevice device, String deviceId, String devicePsw, int needUpload, int heartBeatSec);

    /** Deletes a keypad code (type 2) or card (type 3) key: deletePaswdAndCardKeyCallBack. */
    void oneKeyDeletePaswdAndCardKey(LEDevice device, String deviceId, String devicePsw, int type, String keyId);

    /**
     * Stores a keypad code under keyId, valid to the given day (year as Date.getYear(), month 0-11,
     * as Date.getMonth()): addPaswdAndCardKeyCallBack.
     */
    void oneKeyAddPaswdAndCardKey(LEDevice device, String deviceId, String devicePsw, int type, String keyId,
                                  String newPsw, int year, int month, int day);

    /** Stores a batch of card keys, each valid to its date: flashAddKeyCallBack. */
    void oneKeyFlashAddKey(LEDevice device, String deviceId, String devicePsw, int type,
                           List<String> keyIds, List<Date> validTo);
}
