// Stand-in for a Bluetooth door lock (a device): a plain stand-in written from the lock SDK's frames and the
// app's callbacks. It lives among the tests rather than in stubs/ because it reaches the app only through
// Robolectric's Bluetooth shadows: it advertises as a scan result of the host's BluetoothLeScanner, offers its
// GATT service on each connection the app opens to it, and answers every command frame with notifications.
// It keeps its clock, server address, community and unit ids, keypad codes, cards and the doors it opened,
// and while its server is this stand-in server it takes the server's remote opens.
package com.belsadex.yingcaipthutouse;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.dh.bluelock.util.BlueLockCodec;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import server.LockRoutes;
import server.Server;

public final class StandInLock implements LockRoutes.OnlineLock {

    // the GATT profile of these locks, as the SDK expects it
    static final UUID SERVICE = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000ffa1-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ffa2-0000-1000-8000-00805f9b34fb");
    static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String address;
    public final String name;
    private final int type;
    private String deviceId;
    private String password = "12345678";
    private final int battery = 90;

    private long clockOffset;
    private String serverIp = "0.0.0.0";
    private int serverPort;
    private int communityNum = -1;
    private int unitNum = -1;
    private final TreeSet<Integer> communityUnits = new TreeSet<Integer>();
    private int needUpload;
    private int heartBeat;
    private final Map<String, String> keypadCodes = new LinkedHashMap<String, String>();
    private final Map<String, Date> cards = new LinkedHashMap<String, Date>();
    private final List<String> opens = new ArrayList<String>();
    private final StringBuilder incoming = new StringBuilder();

    public StandInLock(String address, String deviceId, String name, int type) {
        this.address = address;
        this.deviceId = deviceId;
        this.name = name;
        this.type = type;
    }

    /**
     * The made-up locks of seed-lock.json's doors: the unit door's and the gate's (set up, online at this
     * server), a new one, not yet set up, and the gate lock of the other estate.
     */
    public static List<StandInLock> seedLocks() {
        StandInLock unitDoor = new StandInLock("C8:FD:19:10:00:01", "1A2B3C01", "DH-LOCK-01", 1);
        unitDoor.setUp(12, 1);
        StandInLock gate = new StandInLock("C8:FD:19:10:00:02", "1A2B3C02", "DH-LOCK-02", 1);
        gate.setUp(12, 0);
        gate.password = "87654321";
        StandInLock otherGate = new StandInLock("C8:FD:19:10:00:04", "1A2B3C04", "DH-LOCK-04", 1);
        otherGate.setUp(13, 0);
        return Arrays.asList(unitDoor, gate, new StandInLock("C8:FD:19:10:00:03", "1A2B3C03", "DH-LOCK-03", 1), otherGate);
    }

    private void setUp(int community, int unit) {
        communityNum = community;
        unitNum = unit;
        connectToServer("127.0.0.1", Server.httpPort());
    }

    /** The host's Bluetooth: LE present and switched on. */
    public static void hostBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Brings the lock within the host's Bluetooth range: scans see it, and the app may connect to it. */
    public StandInLock inRange() {
        hostBluetooth();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                serve(gatt);
            }
        });
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -60, System.nanoTime()));
        return this;
    }

    // ---- what the tests read ----

    public synchronized String deviceId() {
        return deviceId;
    }

    /** How the door was opened, one entry per opening: "bluetooth", "bluetooth user <id>" or "remote". */
    public synchronized List<String> opens() {
        return new ArrayList<String>(opens);
    }

    public synchronized Date clock() {
        return new Date(System.currentTimeMillis() + clockOffset);
    }

    public synchronized String server() {
        return serverIp + ":" + serverPort;
    }

    public synchronized int communityNum() {
        return communityNum;
    }

    public synchronized int unitNum() {
        return unitNum;
    }

    public synchronized TreeSet<Integer> communityUnits() {
        return new TreeSet<Integer>(communityUnits);
    }

    public synchronized int heartBeat() {
        return heartBeat;
    }

    public synchronized String keypadCode(String keyId) {
        return keypadCodes.get(keyId);
    }

    public synchronized Map<String, Date> cards() {
        return new LinkedHashMap<String, Date>(cards);
    }

    // ---- the remote open, from the server ----

    @Override
    public synchronized int remoteOpen(String psw) {
        if (!password.equals(psw)) {
            return 2;
        }
        opens.add("remote");
        return 0;
    }

    private void connectToServer(String ip, int port) {
        serverIp = ip;
        serverPort = port;
        LockRoutes.connect(ip, port, deviceId, this);
    }

    // ---- the Bluetooth side ----

    /** Flags, the complete name, and the id and type under the manufacturer id 0xFFAF. */
    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        byte[] nameBytes = name.getBytes();
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        byte[] id = BlueLockCodec.hexToBytes(deviceId);
        out.write(8);
        out.write(0xFF);
        out.write(0xAF);
        out.write(0xFF);
        out.write(id, 0, 4);
        out.write(type);
        return out.toByteArray();
    }

    /** Offers the service on a new connection, listens to the app's writes, and connects a moment later. */
    private void serve(final BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        final BluetoothGattCallback app = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                byte[] piece = characteristic.getValue().clone();
                app.onCharacteristicWrite(g, characteristic, status);
                receive(g, app, notify, piece);
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shadowGatt.notifyConnection(address);
            }
        });
    }

    /** Gathers the pieces of a frame; a whole one is answered in 20-byte notifications. */
    private void receive(final BluetoothGatt gatt, final BluetoothGattCallback app,
                         final BluetoothGattCharacteristic notify, byte[] piece) {
        incoming.append(BlueLockCodec.bytesToHex(piece));
        int size = (BlueLockCodec.parseHexInt(incoming.substring(0, 2)) + 1) * 2;
        if (incoming.length() < size) {
            return;
        }
        String frame = incoming.substring(0, size);
        incoming.setLength(0);
        final byte[] reply = BlueLockCodec.hexToBytes(answer(frame));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < reply.length; i += 20) {
                    notify.setValue(Arrays.copyOfRange(reply, i, Math.min(reply.length, i + 20)));
                    app.onCharacteristicChanged(gatt, notify);
                }
            }
        });
    }

    /** Carries out one frame (OP FFAF password id arguments) and builds the answer (A5 OP FFAF 00 id status fields). */
    synchronized String answer(String frame) {
        String body = frame.substring(2, frame.length() - 2);
        int op = BlueLockCodec.parseHexInt(body.substring(0, 2));
        boolean sound = BlueLockCodec.computeChecksum(frame.substring(0, frame.length() - 2))
                .equalsIgnoreCase(frame.substring(frame.length() - 2)) && body.substring(2, 6).equalsIgnoreCase("FFAF");
        if (!sound || !body.substring(14, 22).equalsIgnoreCase(deviceId)) {
            return reply(op, 3, "");
        }
        if (!body.substring(6, 14).equalsIgnoreCase(password)) {
            return reply(op, 2, "");
        }
        String args = body.substring(22);
        switch (op) {
            case 0x01:
                opens.add("bluetooth");
                return openReply(op, "00000000");
            case 0x1E:
                String user = args.substring(8, 16);
                opens.add("bluetooth user " + Long.parseLong(user, 16));
                return openReply(op, user);
            case 0x30:
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(2000 + hex(args, 0), hex(args, 2) - 1, hex(args, 4), hex(args, 6), hex(args, 8), hex(args, 10));
                clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
                return reply(op, 0, "");
            case 0x31:
                int first = Integer.parseInt(args.substring(0, 4), 16);
                int second = Integer.parseInt(args.substring(4, 8), 16);
                connectToServer((first >> 8) + "." + (first & 0xFF) + "." + (second >> 8) + "." + (second & 0xFF),
                        Integer.parseInt(args.substring(10, 14), 16));
                return reply(op, 0, "");
            case 0x32:
                String answer = reply(op, 0, "");
                communityNum = Integer.parseInt(args.substring(0, 4), 16);
                unitNum = hex(args, 4);
                if (args.length() >= 14) {
                    deviceId = args.substring(6, 14).toUpperCase();
                    connectToServer(serverIp, serverPort);
                }
                return answer;
            case 0x33:
                for (int i = 0; i < hex(args, 0); i++) {
                    communityUnits.add(hex(args, 2 + 2 * i));
                }
                return reply(op, 0, "");
            case 0x34:
                needUpload = hex(args, 0);
                heartBeat = hex(args, 2);
                return reply(op, 0, "");
            case 0x40:
                String keyId = args.substring(2, 10);
                boolean held = (hex(args, 0) == 3 ? cards.remove(keyId) : keypadCodes.remove(keyId)) != null;
                return reply(op, held ? 0 : 1, "");
            case 0x41:
                keypadCodes.put(args.substring(2, 10), args.substring(10, 16));
                return reply(op, 0, "");
            case 0x42:
                for (int i = 0; i < hex(args, 2); i++) {
                    String entry = args.substring(4 + 16 * i, 20 + 16 * i);
                    cards.put(entry.substring(0, 8), unpack(entry.substring(8)));
                }
                return reply(op, 0, "");
            default:
                return reply(op, 3, "");
        }
    }

    private String openReply(int op, String user) {
        return reply(op, 0, BlueLockCodec.toPaddedHex(battery, 2) + "01" + user
                + BlueLockCodec.toPaddedHex(opens.size(), 2));
    }

    private String reply(int op, int status, String fields) {
        return BlueLockCodec.wrapFrame("A5" + BlueLockCodec.toPaddedHex(op, 2) + "FFAF00" + deviceId
                + BlueLockCodec.toPaddedHex(status, 2) + fields);
    }

    private static int hex(String s, int at) {
        return Integer.parseInt(s.substring(at, at + 2), 16);
    }

    /** A frame's date: year-2000 (6 bits), month, day, hour, minute, second. */
    private static Date unpack(String hex) {
        long v = Long.parseLong(hex, 16);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set((int) (v >> 26 & 0x3F) + 2000, (int) (v >> 22 & 0xF) - 1, (int) (v >> 17 & 0x1F),
                (int) (v >> 12 & 0x1F), (int) (v >> 6 & 0x3F), (int) (v & 0x3F));
        return c.getTime();
    }
}
