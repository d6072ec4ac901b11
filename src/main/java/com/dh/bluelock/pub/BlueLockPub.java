package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.imp.BlueLockPubImp;
import com.dh.bluelock.imp.OneKeyInterface;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.util.BlueLockCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * The lock SDK: one instance per application (bleLockInit). It finds locks with a Bluetooth LE
 * scan (they advertise their id under the manufacturer id of the "ffaf" prefix), and runs each
 * one-key command as: scan for the lock, connect, enable the answer notifications, write the
 * frame that BlueLockCodec builds (in 20-byte pieces), read the answer frame, disconnect.
 * Every callback is delivered on the main thread.
 *
 * A command frame is OP | FFAF | password (4 bytes) | lock id (4 bytes) | arguments, with the
 * codec's length byte before and checksum after it; the lock answers
 * A5 | OP | FFAF | 00 | lock id | status | fields.
 */
public class BlueLockPub implements BlueLockPubImp, OneKeyInterface {

    /** The instance of the running application; PubHandler hands its scan window here. */
    static BlueLockPub instance;

    /** The locks seen in the current scan window. */
    BSItem[] bsItems = new BSItem[0];

    /** One lock seen in a scan window, with the Bluetooth device to connect to. */
    static final class BSItem {
        final LEDevice device;
        final BluetoothDevice bluetoothDevice;

        BSItem(LEDevice device, BluetoothDevice bluetoothDevice) {
            this.device = device;
            this.bluetoothDevice = bluetoothDevice;
        }
    }

    static final int RESULT_OK = 0;
    static final int ERR_FAILED = -1;
    static final int ERR_NOT_FOUND = -2;
    static final int ERR_NO_BLE = -4;
    static final int ERR_BLUETOOTH_OFF = -5;
    static final int ERR_TIMEOUT = -6;

    static final int MODE_MANUAL = 2;
    static final int MODE_AUTO = 3;
    static final int MODE_OFF = 4;

    static final int SCAN_NONE = 0;
    static final int SCAN_LIST = 1;
    static final int SCAN_FIND = 2;
    static final int SCAN_AUTO = 3;

    /** How long a command looks for its lock, and how long it may take once found. */
    static final int FIND_MILLIS = 5000;
    static final int COMMAND_MILLIS = 10000;
    /** The scan window in which auto-open looks for the locks of its keys. */
    static final int AUTO_MILLIS = 2000;

    static final int OP_OPEN = 0x01;
    static final int OP_OPEN_USER = 0x1E;
    static final int OP_SET_CLOCK = 0x30;
    static final int OP_CONFIG_SERVER = 0x31;
    static final int OP_CONF_ID_UNIT = 0x32;
    static final int OP_CONF_COMMUNITY_UNIT = 0x33;
    static final int OP_SERVICE_CONFIG = 0x34;
    static final int OP_DELETE_KEY = 0x40;
    static final int OP_ADD_KEY = 0x41;
    static final int OP_FLASH_ADD_KEY = 0x42;

    static final UUID SERVICE_UUID = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE_UUID = UUID.fromString("0000ffa1-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY_UUID = UUID.fromString("0000ffa2-0000-1000-8000-00805f9b34fb");
    static final UUID CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final int CHUNK_BYTES = 20;

    /** A one-key command waiting or running. */
    static final class Command {
        final int op;
        final LEDevice device;
        final String deviceId;
        final String frame;

        Command(int op, LEDevice device, String deviceId, String frame) {
            this.op = op;
            this.device = device;
            this.deviceId = deviceId;
            this.frame = frame;
        }
    }

    final Context context;
    final PubHandler handler;
    final List<BlueLockPubCallBackBase> callBacks = new ArrayList<BlueLockPubCallBackBase>();
    final List<LEDevice> keyList = new ArrayList<LEDevice>();
    int lockMode = MODE_MANUAL;

    int scanPurpose = SCAN_NONE;
    boolean includeBeacon;
    BluetoothLeScanner scanner;
    /** The user of the next auto-open. */
    String pendingUserId;
    String pendingUserPsw;

    final LinkedList<Command> commands = new LinkedList<Command>();
    Command current;
    boolean connected;
    BluetoothGatt gatt;
    BluetoothGattCharacteristic writeCharacteristic;
    final LinkedList<byte[]> chunks = new LinkedList<byte[]>();
    final StringBuilder answer = new StringBuilder();

    final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onScanned(result);
                }
            });
        }
    };

    final Runnable runNext = new Runnable() {
        @Override
        public void run() {
            runNextCommand();
        }
    };

    final Runnable commandTimeout = new Runnable() {
        @Override
        public void run() {
            if (current != null) {
                if (!connected) {
                    dispatchConnect(ERR_FAILED, ERR_TIMEOUT);
                }
                finishCommand(ERR_TIMEOUT, null);
            }
        }
    };

    final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        connected = true;
                        dispatchConnect(RESULT_OK, newState);
                        g.discoverServices();
                    } else {
                        finishCommand(ERR_FAILED, null);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) {
                        enableAnswers();
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) {
                        sendFrame();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic characteristic,
                                          final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        finishCommand(ERR_FAILED, null);
                    } else {
                        writeNextChunk();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue().clone();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) {
                        onAnswer(value);
                    }
                }
            });
        }
    };

    BlueLockPub(Context context) {
        this.context = context;
        this.handler = new PubHandler(this);
    }

    /** The SDK of this application; made on first use (on the main thread). */
    public static BlueLockPub bleLockInit(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new BlueLockPub(app);
        }
        return instance;
    }

    /**
     * PubHandler (a message at the end of each scan window) calls this by the name that javac gives
     * the accessor of a private method; it is declared here under that name.
     */
    static void access$3400(BlueLockPub pub, BSItem[] items) {
        pub.endScanWindow(items);
    }

    // ---- BlueLockPubImp ----

    @Override
    public int bleInit(Context context) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return ERR_NO_BLE;
        }
        if (!adapter.isEnabled()) {
            return ERR_BLUETOOTH_OFF;
        }
        return RESULT_OK;
    }

    @Override
    public void setLockMode(int mode, List<LEDevice> keys, boolean replaceKeys) {
        lockMode = mode;
        if (replaceKeys) {
            keyList.clear();
            if (keys != null) {
                keyList.addAll(keys);
            }
        }
        if (mode != MODE_AUTO && scanPurpose == SCAN_AUTO) {
            stopScanWindow();
            dispatchOpen(ERR_NOT_FOUND, 0);
        }
    }

    @Override
    public void scanDevice(int millis) {
        scanBeaconDevice(millis, false);
    }

    /** As scanDevice; with includeBeacon, iBeacons are reported too (id: their major and minor). */
    public void scanBeaconDevice(int millis, boolean includeBeacon) {
        if (!startScan(SCAN_LIST, millis, includeBeacon)) {
            dispatchScanEnd(ERR_BLUETOOTH_OFF);
        }
    }

    @Override
    public void stopScanDevice() {
        if (scanPurpose == SCAN_LIST) {
            stopScanWindow();
        }
    }

    @Override
    public void addResultCallBack(BlueLockPubCallBackBase callBack) {
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    @Override
    public void removeResultCallBack(BlueLockPubCallBackBase callBack) {
        callBacks.remove(callBack);
    }

    // ---- OneKeyInterface ----

    @Override
    public void oneKeyOpenDevice(LEDevice device, String deviceId, String devicePsw) {
        enqueue(OP_OPEN, device, deviceId,
                BlueLockCodec.buildFrameWithFixed(head(OP_OPEN, devicePsw), deviceId));
    }

    @Override
    public void oneKeySetClock(LEDevice device, String deviceId, String devicePsw, Date time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        enqueue(OP_SET_CLOCK, device, deviceId, BlueLockCodec.buildTimestampFrame(head(OP_SET_CLOCK, devicePsw),
                deviceId, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)));
    }

    /** The lock is given the address; domain (a host name instead) is left empty by the app. */
    @Override
    public void oneKeyConfigServer(LEDevice device, String deviceId, String devicePsw, int port,
                                   int ip1, int ip2, int ip3, int ip4, String domain) {
        enqueue(OP_CONFIG_SERVER, device, deviceId, BlueLockCodec.buildFrameWithFourInts(
                head(OP_CONFIG_SERVER, devicePsw), deviceId, ip1 << 8 | ip2, ip3 << 8 | ip4, 0, port));
    }

    @Override
    public void oneKeyConfDeviceIdAndUnit(LEDevice device, String deviceId, String devicePsw,
                                          int communityNum, int unitNum, String newDeviceId) {
        String args = BlueLockCodec.toPaddedHex(communityNum, 4) + BlueLockCodec.toPaddedHex(unitNum, 2)
                + (newDeviceId == null ? "" : newDeviceId);
        enqueue(OP_CONF_ID_UNIT, device, deviceId,
                BlueLockCodec.buildFrameWithRawStrings(head(OP_CONF_ID_UNIT, devicePsw), deviceId, args));
    }

    @Override
    public void oneKeyConfCommunityUnit(LEDevice device, String deviceId, String devicePsw, List<Integer> unitIds) {
        enqueue(OP_CONF_COMMUNITY_UNIT, device, deviceId,
                BlueLockCodec.buildListFrame(head(OP_CONF_COMMUNITY_UNIT, devicePsw), deviceId, unitIds));
    }

    @Override
    public void oneKeyServiceConfigDevice(LEDevice device, String deviceId, String devicePsw,
                                          int needUpload, int heartBeatSec) {
        enqueue(OP_SERVICE_CONFIG, device, deviceId, BlueLockCodec.buildFrameWithTwoBytes(
                head(OP_SERVICE_CONFIG, devicePsw), deviceId, needUpload, heartBeatSec));
    }

    @Override
    public void oneKeyDeletePaswdAndCardKey(LEDevice device, String deviceId, String devicePsw, int type, String keyId) {
        enqueue(OP_DELETE_KEY, device, deviceId,
                BlueLockCodec.buildFrameWithStatus(head(OP_DELETE_KEY, devicePsw), deviceId, type, keyId));
    }

    @Override
    public void oneKeyAddPaswdAndCardKey(LEDevice device, String deviceId, String devicePsw, int type, String keyId,
                                         String newPsw, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year < 1900 ? year + 1900 : year, month, day);
        Date validTo = inFrameRange(c.getTime());
        c.setTime(validTo);
        enqueue(OP_ADD_KEY, device, deviceId, BlueLockCodec.buildExpiryFrame(head(OP_ADD_KEY, devicePsw), deviceId,
                type, keyId, newPsw, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)));
    }

    @Override
    public void oneKeyFlashAddKey(LEDevice device, String deviceId, String devicePsw, int type,
                                  List<String> keyIds, List<Date> validTo) {
        List<Date> dates = new ArrayList<Date>();
        for (Date date : validTo) {
            dates.add(inFrameRange(date));
        }
        enqueue(OP_FLASH_ADD_KEY, device, deviceId, BlueLockCodec.buildSlotListFrame(
                head(OP_FLASH_ADD_KEY, devicePsw), deviceId, type, keyIds, null, dates));
    }

    // ---- more of BlueLockPub ----

    /**
     * Opens with a user's id (decimal, as the lock records who opened) and keypad code. With no
     * device, in auto mode: scans briefly and opens the lock of the first key (setLockMode 3) that is
     * in range with at least the key's signal strength.
     */
    public void oneKeyOpenDeviceUserId(LEDevice device, String deviceId, String devicePsw, String userId, String userPsw) {
        if (device == null) {
            if (lockMode == MODE_AUTO && !keyList.isEmpty()) {
                pendingUserId = userId;
                pendingUserPsw = userPsw;
                if (!startScan(SCAN_AUTO, AUTO_MILLIS, false)) {
                    dispatchOpen(ERR_BLUETOOTH_OFF, 0);
                }
            } else {
                dispatchOpen(ERR_NOT_FOUND, 0);
            }
            return;
        }
        enqueueUserOpen(device, deviceId, devicePsw, userId, userPsw);
    }

    /** A visitor code for a day and a time slot, valid at every lock of that community and unit. */
    public String generateVisitCodeWithDate(String deviceId, String devicePsw, int communityNum, int unitNum,
                                            Date visitDate, Date startTime, Date endTime) {
        return BlueLockCodec.buildSlotCodeWithDevice(communityNum, unitNum, visitDate, startTime, endTime);
    }

    void enqueueUserOpen(LEDevice device, String deviceId, String devicePsw, String userId, String userPsw) {
        long user = userId == null || userId.length() == 0 ? 0 : Long.parseLong(userId);
        String code = userPsw == null || userPsw.length() == 0 ? "000000" : userPsw;
        enqueue(OP_OPEN_USER, device, deviceId, BlueLockCodec.buildOptionalFrame(deviceId, devicePsw,
                BlueLockCodec.toPaddedHex((int) user, 8) + code));
    }

    // ---- scanning ----

    BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    boolean startScan(int purpose, int millis, boolean beacons) {
        endScanWindow(bsItems);
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner leScanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (leScanner == null) {
            return false;
        }
        scanner = leScanner;
        scanPurpose = purpose;
        includeBeacon = beacons;
        bsItems = new BSItem[0];
        handler.sendEmptyMessageDelayed(0, millis);
        scanner.startScan(scanCallback);
        return true;
    }

    void stopScanWindow() {
        handler.removeMessages(0);
        if (scanPurpose != SCAN_NONE && scanner != null) {
            scanner.stopScan(scanCallback);
        }
        scanPurpose = SCAN_NONE;
    }

    void onScanned(ScanResult result) {
        if (scanPurpose == SCAN_NONE) {
            return;
        }
        LEDevice device = toDevice(result);
        if (device == null) {
            return;
        }
        boolean seen = false;
        for (BSItem item : bsItems) {
            if (item.device.getDeviceAddr().equals(device.getDeviceAddr())) {
                item.device.setRssi(device.getRssi());
                seen = true;
            }
        }
        if (!seen) {
            bsItems = Arrays.copyOf(bsItems, bsItems.length + 1);
            bsItems[bsItems.length - 1] = new BSItem(device, result.getDevice());
        }
        if (scanPurpose == SCAN_FIND) {
            if (current != null && isTarget(current, device)) {
                stopScanWindow();
                connect(result.getDevice());
            }
        } else {
            for (BlueLockPubCallBackBase callBack : callBacks()) {
                callBack.scanDeviceCallBack(device, RESULT_OK, device.getRssi());
            }
        }
    }

    /** A lock's advertisement: its id (4 bytes) and type (1 byte) under the "ffaf" manufacturer id. */
    LEDevice toDevice(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        if (record == null) {
            return null;
        }
        String id;
        String type;
        byte[] data = record.getManufacturerSpecificData(BlueLockCodec.getFfafCode());
        byte[] beacon = record.getManufacturerSpecificData(0x004C);
        if (data != null && data.length >= 5) {
            id = BlueLockCodec.bytesToHex(Arrays.copyOf(data, 4));
            type = String.valueOf(data[4]);
        } else if (includeBeacon && beacon != null && beacon.length >= 23 && beacon[0] == 0x02 && beacon[1] == 0x15) {
            id = BlueLockCodec.bytesToHex(Arrays.copyOfRange(beacon, 18, 22));
            type = "0";
        } else {
            return null;
        }
        LEDevice device = new LEDevice();
        device.setDeviceAddr(result.getDevice().getAddress());
        device.setDeviceId(id);
        device.setDeviceName(record.getDeviceName());
        device.setDeviceType(type);
        device.setRssi(result.getRssi());
        return device;
    }

    /** The end of a scan window (a message to PubHandler, which hands over the items seen). */
    void endScanWindow(BSItem[] items) {
        int purpose = scanPurpose;
        stopScanWindow();
        if (purpose == SCAN_LIST) {
            dispatchScanEnd(items.length > 0 ? RESULT_OK : ERR_NOT_FOUND);
        } else if (purpose == SCAN_FIND && current != null) {
            dispatchConnect(ERR_FAILED, ERR_TIMEOUT);
            finishCommand(ERR_TIMEOUT, null);
        } else if (purpose == SCAN_AUTO) {
            for (LEDevice key : keyList) {
                for (BSItem item : items) {
                    if (key.getDeviceId() != null && key.getDeviceId().equalsIgnoreCase(item.device.getDeviceId())
                            && item.device.getRssi() >= key.getRssi()) {
                        enqueueUserOpen(item.device, item.device.getDeviceId(), key.getDevicePsw(),
                                pendingUserId, pendingUserPsw);
                        return;
                    }
                }
            }
            dispatchOpen(ERR_NOT_FOUND, 0);
        }
    }

    // ---- commands ----

    /** OP | FFAF | password: the part of a frame before the lock id. */
    static String head(int op, String devicePsw) {
        return BlueLockCodec.toPaddedHex(op, 2) + BlueLockCodec.toPaddedHex(BlueLockCodec.getFfafCode(), 4) + devicePsw;
    }

    /** A frame's date holds the years 2000 to 2063; a later one is sent as the last day it can hold. */
    static Date inFrameRange(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        if (c.get(Calendar.YEAR) > 2063) {
            c.set(2063, Calendar.DECEMBER, 31);
        }
        return c.getTime();
    }

    void enqueue(int op, LEDevice device, String deviceId, String frame) {
        commands.add(new Command(op, device, deviceId, frame));
        if (current == null) {
            handler.post(runNext);
        }
    }

    void runNextCommand() {
        if (current != null || commands.isEmpty()) {
            return;
        }
        current = commands.removeFirst();
        connected = false;
        handler.postDelayed(commandTimeout, COMMAND_MILLIS);
        if (!startScan(SCAN_FIND, FIND_MILLIS, false)) {
            finishCommand(ERR_BLUETOOTH_OFF, null);
        }
    }

    static boolean isTarget(Command command, LEDevice device) {
        if (command.device != null && command.device.getDeviceAddr() != null
                && command.device.getDeviceAddr().equalsIgnoreCase(device.getDeviceAddr())) {
            return true;
        }
        return command.deviceId != null && command.deviceId.equalsIgnoreCase(device.getDeviceId());
    }

    void connect(BluetoothDevice device) {
        for (BlueLockPubCallBackBase callBack : callBacks()) {
            callBack.connectingDeviceCallBack(RESULT_OK);
        }
        gatt = device.connectGatt(context, false, gattCallback);
    }

    void enableAnswers() {
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
        writeCharacteristic = service == null ? null : service.getCharacteristic(WRITE_UUID);
        if (notify == null || writeCharacteristic == null || !gatt.setCharacteristicNotification(notify, true)) {
            finishCommand(ERR_FAILED, null);
            return;
        }
        BluetoothGattDescriptor descriptor = notify.getDescriptor(CONFIG_DESCRIPTOR_UUID);
        if (descriptor == null) {
            sendFrame();
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    void sendFrame() {
        byte[] frame = BlueLockCodec.hexToBytes(current.frame);
        chunks.clear();
        for (int i = 0; i < frame.length; i += CHUNK_BYTES) {
            chunks.add(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + CHUNK_BYTES)));
        }
        answer.setLength(0);
        writeNextChunk();
    }

    void writeNextChunk() {
        if (chunks.isEmpty()) {
            return;
        }
        writeCharacteristic.setValue(chunks.removeFirst());
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            finishCommand(ERR_FAILED, null);
        }
    }

    /** A piece of the answer frame; when whole and sound, the command is done. */
    void onAnswer(byte[] value) {
        answer.append(BlueLockCodec.bytesToHex(value));
        int size = (BlueLockCodec.parseHexInt(answer.substring(0, 2)) + 1) * 2;
        if (answer.length() < size) {
            return;
        }
        String frame = answer.substring(0, size);
        answer.setLength(0);
        String body = frame.substring(0, size - 2);
        if (!BlueLockCodec.computeChecksum(body).equalsIgnoreCase(frame.substring(size - 2))
                || BlueLockCodec.parseByteAt4(frame) != current.op) {
            finishCommand(ERR_FAILED, null);
            return;
        }
        List<String> fields = new ArrayList<String>();
        // an open's fields end at 36, before the checksum; a refused open may end after its status
        if ((current.op == OP_OPEN || current.op == OP_OPEN_USER) && frame.length() >= 38) {
            BlueLockCodec.parseSegmentP(fields, frame);
        } else {
            BlueLockCodec.parseSegmentD(fields, frame);
        }
        finishCommand(BlueLockCodec.parseHexInt(fields.get(1)), fields);
    }

    void finishCommand(int result, List<String> fields) {
        handler.removeCallbacks(commandTimeout);
        if (scanPurpose == SCAN_FIND) {
            stopScanWindow();
        }
        Command done = current;
        current = null;
        BluetoothGatt link = gatt;
        gatt = null;
        if (link != null) {
            link.disconnect();
            link.close();
        }
        if (connected) {
            connected = false;
            for (BlueLockPubCallBackBase callBack : callBacks()) {
                callBack.disconnectDeviceCallBack(RESULT_OK, BluetoothProfile.STATE_DISCONNECTED);
            }
        }
        if (done != null) {
            deliver(done.op, result, fields);
        }
        handler.post(runNext);
    }

    /** The answer of a command, to the callback that matches it. */
    void deliver(int op, int result, List<String> fields) {
        for (BlueLockPubCallBackBase callBack : callBacks()) {
            switch (op) {
                case OP_OPEN:
                case OP_OPEN_USER:
                    if (fields == null || fields.size() < 6) {
                        callBack.openCloseDeviceCallBack(result, 0);
                    } else {
                        callBack.openCloseDeviceCallBack(result, BlueLockCodec.parseHexInt(fields.get(2)),
                                fields.get(4), fields.get(0));
                    }
                    break;
                case OP_SET_CLOCK:
                    callBack.setClockCallBack(result);
                    break;
                case OP_CONFIG_SERVER:
                    callBack.configServerCallBack(result);
                    break;
                case OP_CONF_ID_UNIT:
                    callBack.confDeviceIdAndUnitCallBack(result);
                    break;
                case OP_CONF_COMMUNITY_UNIT:
                    callBack.confCommunityUnitCallBack(result);
                    break;
                case OP_SERVICE_CONFIG:
                    callBack.configWifiHeartBeatCallBack(result);
                    break;
                case OP_DELETE_KEY:
                    callBack.deletePaswdAndCardKeyCallBack(result);
                    break;
                case OP_ADD_KEY:
                    callBack.addPaswdAndCardKeyCallBack(result);
                    break;
                case OP_FLASH_ADD_KEY:
                    callBack.flashAddKeyCallBack(result);
                    break;
            }
        }
    }

    // ---- callbacks ----

    /** A copy, so that a callback may add or remove callbacks. */
    List<BlueLockPubCallBackBase> callBacks() {
        return new ArrayList<BlueLockPubCallBackBase>(callBacks);
    }

    void dispatchConnect(int result, int status) {
        for (BlueLockPubCallBackBase callBack : callBacks()) {
            callBack.connectDeviceCallBack(result, status);
        }
    }

    void dispatchScanEnd(int result) {
        for (BlueLockPubCallBackBase callBack : callBacks()) {
            callBack.scanDeviceEndCallBack(result);
        }
    }

    void dispatchOpen(int result, int battery) {
        for (BlueLockPubCallBackBase callBack : callBacks()) {
            callBack.openCloseDeviceCallBack(result, battery);
        }
    }
}
