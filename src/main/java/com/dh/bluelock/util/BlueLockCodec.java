/*
 * Encodes and decodes the hex-string frames exchanged with a lock device, and derives short
 * numeric access codes from dates and hashes. The parse methods strip spaces from a received hex
 * string and append fixed-offset substrings to a list the caller supplies, which they also return.
 * The build methods assemble a hex body, put in front of it a one-byte length equal to the body's
 * byte count plus one, and append an XOR checksum over length and body from computeChecksum. Many
 * builders pass their meta argument through prefixIfLengthEight, so it appears only when cmd is
 * exactly eight characters. The code generators hash a date-stamped hex string through HashUtil,
 * mix bits of the first hash bytes with time fields, and return a zero-padded decimal string, or
 * "-12" when the value has too many digits.
 */
package com.dh.bluelock.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All members are static. The two SimpleDateFormat fields are shared public instances, and
 * SimpleDateFormat keeps internal state, so formatting through them from several threads at once
 * needs outside synchronization.
 */
public final class BlueLockCodec {

	/**
	 * Only getFfafCode reads this raw map, looking up the key "ffaf" and unboxing the value as an
	 * Integer.
	 */
	private static final Map valueMap = new PrefixCodeMap();
	public static final byte[] emptyBytes = {};
	static final Map secondaryMap = new SecondaryCodeMap();

	private static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Used by parseDateTimeHex to render decoded record times as year-month-day and 24-hour
	 * hour:minute:second.
	 */
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			dateTimePattern, Locale.CHINA);
	private static String datePattern = "yyyy-MM-dd";
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			datePattern, Locale.CHINA);

	/**
	 * Offsets count hex characters after spaces are removed, so characters 12–20 are frame bytes
	 * 6–9 and the first six bytes are skipped. A cleaned string shorter than 22 characters makes
	 * substring throw StringIndexOutOfBoundsException.
	 */
	public static List parseFrameA(List result, String data){
		data = removeSpaces(data);
		String sn = data.substring(12, 20);
		result.add(sn);
		String firmwareVer = data.substring(20, 22);
		result.add(firmwareVer);
		return result;
	}

	/**
	 * Appends the serial, firmware byte, a two-byte status and a one-byte status, then two more
	 * bytes when the frame is long enough, so the list grows by four or six entries.
	 */
	public static List parseFrameB(List result, String data){
		data = removeSpaces(data);
		String sn = data.substring(12, 20);
		result.add(sn);
		String firmwareVer = data.substring(20, 22);
		result.add(firmwareVer);
		String status01 = data.substring(22, 26);
		result.add(status01);
		String status02 = data.substring(26, 28);
		result.add(status02);

		// Requiring 34 characters rather than 32 means the two optional bytes are read only when
		// at least one further byte follows them; a 32-character frame yields just the first four
		// fields.
		if(data.length() >= 34){
			String lockvoltage = data.substring(28, 30);
			result.add(lockvoltage);
			String lockversion = data.substring(30, 32);
			result.add(lockversion);
		}
		return result;
	}

	public static List parseFrameC(List result, String data){
		data = removeSpaces(data);
		String sn = data.substring(12, 20);
		result.add(sn);
		String pwdVer = data.substring(20, 22);
		result.add(pwdVer);
		return result;
	}

	/**
	 * Appends serial, status, record, index and the raw count byte, then one entry per slot byte.
	 */
	public static List parseFrameD(List result, String data){
		data = removeSpaces(data);
		String sn = data.substring(12, 20);
		result.add(sn);
		String status = data.substring(20, 22);
		result.add(status);

		String record = data.substring(22, 24);
		result.add(record);

		String index = data.substring(24, 26);
		result.add(index);

		String numOfSlot = data.substring(26, 28);
		// The count byte is parsed as hex to drive the loop, but the raw two-character text is
		// what gets stored; for example "03" gives count 3 and three slot entries read from
		// characters 28–34.
		int count = Integer.parseInt(numOfSlot, 16);
		result.add(numOfSlot);

		int start = 28;
		// Each slot is one byte; a count larger than the bytes present makes substring throw.
		for(int i = 0; i < count; i++){
			String slot = data.substring(start, start + 2);
			result.add(slot);
			start += 2;
		}

		return result;
	}

	public static List parseFrameE(List result, String data){
		data = removeSpaces(data);
		String sn = data.substring(12, 20);
		result.add(sn);
		String pwdIndex = data.substring(20, 22);
		result.add(pwdIndex);
		return result;
	}

	public static List parseFrameF(List result, String data){
		data = removeSpaces(data);
		String sn = data.substring(12, 20);
		result.add(sn);
		String index = data.substring(20, 22);
		result.add(index);
		return result;
	}

	/**
	 * After the serial, status, two-byte flag and two-byte record count, repeated records follow;
	 * each appends four entries: index, record number, slot and a formatted date.
	 */
	public static List parseFrameG(List result, String data){
		data = removeSpaces(data);
		String sn = data.substring(12, 20);
		result.add(sn);

		String status = data.substring(20, 22);
		result.add(status);

		String flag = data.substring(22, 26);
		result.add(flag);

		String numOfRec = data.substring(26, 30);
		result.add(numOfRec);

		int m=30;
		// The record count is derived from the string length, not from the numOfRec field, and it
		// is floored, so a trailing partial record such as a checksum byte is ignored; a
		// 60-character string gives (60 - 30) / 28 = 1 record.
		int start = m;
		// 每条记录占28个字符
		int count = (data.length() - 30)/28;
		// Each record is 2 characters of index, 16 of record number, 2 of slot and 8 of packed
		// time, and start advances by the same amounts, so the reads stay aligned with the
		// 28-character stride.
		for(int i = 0; i < count; i++) {
			String index = data.substring(start, start + 2);
			start += 2;
			result.add(index);
			String RecNo = data.substring(start, start + 16);
			start += 16;
			result.add(RecNo);
			String SlotNo = data.substring(start, start + 2);
			start += 2;
			result.add(SlotNo);
			String SlotData = data.substring(start, start + 8);
			start += 8;
			// The eight packed characters are decoded with parseDateTimeHex and stored as
			// formatted text, not as raw hex; an undecodable value yields an empty string.
			String date = parseDateTimeHex(SlotData);
			result.add(date);
		}

		return result;
	}

	public static List parseFrameH(List result, String data){
		data = removeSpaces(data);
		String sn = data.substring(12, 20);
		result.add(sn);
		String errCode = data.substring(20, 22);
		result.add(errCode);
		return result;
	}

	/**
	 * Appends serial, status and length byte, then the name decoded as UTF-8 when that step
	 * succeeds.
	 */
	public static List parseFrameI(List result, String data){
		data = removeSpaces(data);
		String sn = data.substring(12, 20);
		result.add(sn);
		String status = data.substring(20, 22);
		result.add(status);

		String len = data.substring(22, 24);
		result.add(len);
		try{
			// The length byte counts bytes, so it is doubled to get hex characters; "05" reads 10
			// characters. Any failure here, such as a short string, bad hex or a decoding error,
			// is swallowed and the list is left with three entries instead of four.
			String name = data.substring(24, 24 + Integer.parseInt(len, 16)*2);
			byte[] bytes = hexToBytes(name);
			result.add(new String(bytes, "utf-8"));
		}catch(Exception e){

		}
		return result;
	}

	public static List parseFrameJ(List result, String data){
		data = removeSpaces(data);
		String sn = data.substring(12, 20);
		result.add(sn);
		String reqType = data.substring(20, 22);
		result.add(reqType);
		return result;
	}

	/**
	 * Appends the serial and six consecutive one-byte fields, so the cleaned frame needs at least
	 * 32 characters.
	 */
	public static List parseFrameK(List result, String data){
		data = removeSpaces(data);
		String sn = data.substring(12, 20);
		result.add(sn);
		String status = data.substring(20, 22);
		result.add(status);
		String mobileStatus = data.substring(22, 24);
		result.add(mobileStatus);
		String factoryId = data.substring(24, 26);
		result.add(factoryId);
		String deviceModel = data.substring(26, 28);
		result.add(deviceModel);
		String deviceIdentify = data.substring(28, 30);
		result.add(deviceIdentify);
		String operatingSys = data.substring(30, 32);
		result.add(operatingSys);

		return result;
	}

	public static List parseFrameL(List result, String data){
		data = removeSpaces(data);
		String sn = data.substring(12, 20);
		result.add(sn);
		data.substring(20, 22);
		return result;
	}

	public static List parseFrameM(List result, String data){
		data = removeSpaces(data);
		String sn = data.substring(12, 20);
		result.add(sn);
		String lockVoltage = data.substring(20, 22);
		result.add(lockVoltage);

		return result;
	}

	public static List parseFrameN(List result, String data){
		data = removeSpaces(data);
		String sn = data.substring(12, 20);
		result.add(sn);
		String lockName = data.substring(20, 22);
		result.add(lockName);

		return result;
	}

	/**
	 * Unboxes the value stored under "ffaf"; if the map held no such key, the unboxing would throw
	 * NullPointerException, and a non-Integer value would throw ClassCastException.
	 */
	public static final int getFfafCode() {
		return (Integer)valueMap.get("ffaf");
	}

	/**
	 * Returns exactly len uppercase hex digits. Longer results keep only the rightmost len digits,
	 * and shorter ones are left-padded with zeros; toPaddedHex(0x1A3, 2) gives "A3" and
	 * toPaddedHex(10, 4) gives "000A". Negative values first become eight-digit two's-complement
	 * hex, so toPaddedHex(-1, 2) gives "FF".
	 */
	public static String toPaddedHex(int v, int len) {
		String h = Integer.toHexString(v).toUpperCase();

		int first = h.length();
		if (first > len) {
			h = h.substring(first - len, first);
		} else if (first != len) {
			StringBuffer sb = new StringBuffer(h);
			for (int i = 0; i < (len - first); i++) {
				sb.insert(0, '0');
			}
			return sb.toString();
		}

		return h;
	}

	/**
	 * Packs a timestamp into 32 bits as 6 bits of year since 2000, then 4 of month, 5 of day, 5 of
	 * hour, 6 of minute and 6 of second, rendered as eight hex digits; parseDateTimeHex reverses
	 * this layout. Year 23 shifted left 26 bits contributes 0x5C000000.
	 */
	private static String packDateTime(int y, int m, int d, int h, int min, int s) {
		// Years above 2000 are reduced, so a full year and a two-digit year encode the same; each
		// field is then masked, so an out-of-range value loses its high bits instead of spilling
		// into the neighbouring field.
		if(y > 2000) y -= 2000;

		int i = (y << 26 & 0xfc000000)
				+ (m << 22 & 0x03c00000)
				+ (d << 17 & 0x003e0000)
				+ (h << 12 & 0x0001f000)
				+ (min << 6 & 0x00000fc0)
				+ (s & 0x0000003f);
		return toPaddedHex(i, 8);
	}

	/**
	 * 生成时段码
	 *
	 * @param lockId
	 *            锁ID
	 * @param now
	 *            当前操作时间
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 */
	public static String buildSlotCode(int lockId, int authCode, Date now, Date startTime,
			Date endTime) {
		// Only the calendar day of now goes into the hash input, so the hash byte, and with it the
		// code, stays the same for a whole day.
		Calendar c = Calendar.getInstance();
		c.setTime(now);
		int y = c.get(Calendar.YEAR) - 2000;
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DATE);
		// The hash input is the literal "ffaf", the lock id as four hex digits, the auth code as
		// two, and the year since 2000, month and day as two digits each.
		String h = "ffaf" + toPaddedHex(lockId, 4)
				+ toPaddedHex(authCode, 2) + toPaddedHex(y, 2) + toPaddedHex(m, 2)
				+ toPaddedHex(d, 2);
		String str = HashUtil.digest(HashUtil.prepare(h));
		// When the digest is 32 characters only its first 16 are decoded, and only the first byte
		// of the result is used.
		byte lastByte = (byte) (hexToBytes(str.length() == 32 ? str.substring(0, 16) : str)[0] & 0xff);
		c.setTime(startTime);
		// 半小时为单位的时段
		int p = (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)) / 30 & 0x3f;
		c.setTime(endTime);
		int k = c.get(Calendar.HOUR_OF_DAY) * 60;
		// The end time uses the same half-hour index, so 23:59 gives 1439 / 30 = 47; the 0x3f mask
		// keeps six bits.
		int q = (c.get(Calendar.MINUTE) + k) / 30 & 0x3f;
		// Bits 4–7 take the hash byte's high nibble and bits 12–15 its low nibble; bits 16–19 take
		// start bits 2–5 and bits 8–11 end bits 0–3; bits 0–3 take end bits 4–5 in the low two and
		// start bits 0–1 above them. The value is then written in decimal, not hex.
		h = String.valueOf(((lastByte & 0xf0) >> 4 & 0xf) << 4
				| (((p & 0xfc) >> 2 & 0xf) << 16 | (lastByte & 0xf) << 12 | (q & 0xf) << 8)
				| ((q & 0x30) >> 4 | (p & 3) << 2) & 0xf);
		// Up to 20 bits can be set, so the decimal text ranges up to 1,048,575. Shorter text is
		// left-padded to six digits, and a value of 1,000,000 or more makes the method return
		// "-12".
		while (h.length() < 6) {
			h = "0" + h;
		}

		if (h.length() > 6) {
			h = "-12";
		}

		return h;
	}

	/**
	 * A type of 2 selects command byte "21" and any other value selects "20". The key is hashed,
	 * the second half of a 32-character digest is kept, and the current packed time from
	 * generateTimestampHex comes last, so the frame changes every second.
	 */
	public static String buildPrefixedFrame(String key, int type) {
		String cmdCode = 2 == type ? "21" : "20";
		String temp = HashUtil.digest(HashUtil.prepare(key));
		if(temp.length() == 32) {
			temp = temp.substring(16, 32);
		}

		StringBuilder body = new StringBuilder(cmdCode);
		body.append("ffaf");
		body.append(temp);
		body.append(generateTimestampHex());

		// With a 32-character digest the body is 1 + 2 + 8 + 4 = 15 bytes, so the length byte is
		// 16, written "10".
		String size = toPaddedHex((body.toString().length() / 2) + 1, 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		// The checksum covers the length byte and the body but not itself; the frame is length,
		// body and checksum, in that order.
		frame.append(computeChecksum(new StringBuilder(size).append(body).toString()));
		return frame.toString();
	}

	/**
	 * Template for most builders here: an optional header, the command, a length byte and a
	 * checksum. Body text must have an even number of hex characters, since the length halves the
	 * character count and hexToBytes reads characters in pairs.
	 */
	public static String buildFrame(String header, String command) {
		String prefix = prefixIfLengthEight(header, command);

		StringBuilder body = new StringBuilder("");
		body.append(prefix);
		body.append(command);

		// For example, header "AABBCCDD" with command "12345678" gives a 16-character body of 8
		// bytes, so the length is 9 and is written "09".
		String size = toPaddedHex(body.toString().length() / 2 + 1, 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * Appends one index byte after the command; toPaddedHex keeps the low two digits, so 256 is
	 * sent as "00".
	 */
	public static String buildFrameWithByte(String meta, String cmd, int index) {
		String prefix = prefixIfLengthEight(meta, cmd);

		StringBuilder body = new StringBuilder("");
		body.append(prefix);
		body.append(cmd);
		body.append(toPaddedHex(index, 2));

		String size = toPaddedHex(body.toString().length() / 2 + 1, 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * The meta text is always included here, unlike the builders that call prefixIfLengthEight.
	 * The index takes one byte and the value two.
	 */
	public static String buildFrameWithTwoInts(String meta, String cmd, int index, int value) {
		StringBuilder body = new StringBuilder("");
		body.append(meta);
		body.append(cmd);
		body.append(toPaddedHex(index, 2));
		body.append(toPaddedHex(value, 4));
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * Field widths in hex characters are 4, 4, 2 and 4 for first through fourth; a value wider
	 * than its field is cut to its low digits.
	 */
	public static String buildFrameWithFourInts(String meta, String cmd, int first, int second, int third, int fourth) {
		String prefix = prefixIfLengthEight(meta, cmd);
		StringBuilder body = new StringBuilder("");
		body.append(prefix);
		body.append(cmd);
		body.append(toPaddedHex(first, 4));
		body.append(toPaddedHex(second, 4));
		body.append(toPaddedHex(third, 2));
		body.append(toPaddedHex(fourth, 4));
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * Same layout as buildFrameWithFourInts plus a one-byte fifth field at the end.
	 */
	public static String buildFrameWithFiveInts(String meta, String cmd, int first, int second, int third, int fourth, int fifth) {
		String prefix = prefixIfLengthEight(meta, cmd);
		StringBuilder body = new StringBuilder("");
		body.append(prefix);
		body.append(cmd);
		body.append(toPaddedHex(first, 4));
		body.append(toPaddedHex(second, 4));
		body.append(toPaddedHex(third, 2));
		body.append(toPaddedHex(fourth, 4));
		body.append(toPaddedHex(fifth, 2));
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * Unlike packDateTime, each date and time field is sent as its own byte. The second is reduced
	 * modulo 60, so 60 becomes 0, while the other fields are not range-checked.
	 */
	public static String buildTimestampFrame(String meta, String cmd, int year, int month, int day, int hour, int minute, int second) {
		if(year > 2000) {
			year -= 2000;
		}

		second %= 60;
		String prefix = prefixIfLengthEight(meta, cmd);
		StringBuilder body = new StringBuilder("");
		body.append(prefix);
		body.append(cmd);
		body.append(toPaddedHex(year, 2));
		body.append(toPaddedHex(month, 2));
		body.append(toPaddedHex(day, 2));
		body.append(toPaddedHex(hour, 2));
		body.append(toPaddedHex(minute, 2));
		body.append(toPaddedHex(second, 2));

		String size = toPaddedHex(body.toString().length() / 2 + 1, 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * The text is inserted as given, before the two-byte number and the index byte, so it must
	 * already be hex with an even number of characters.
	 */
	public static String buildFrameWithText(String meta, String cmd, int number, int index, String text) {
		String prefix = prefixIfLengthEight(meta, cmd);
		StringBuilder body = new StringBuilder(prefix);
		body.append(cmd);
		body.append(text);
		body.append(toPaddedHex(number, 4));
		body.append(toPaddedHex(index, 2));
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * A value of -1 marks an optional byte as absent. Giving only optional2 appends one byte, and
	 * giving both appends optional1 and then optional2.
	 */
	public static String buildFrameWithOptionalBytes(String meta, String cmd, int number, int index, String text, int optional1, int optional2) {
		String prefix = prefixIfLengthEight(meta, cmd);
		String optional = "";
		if(-1 != optional1) {
			optional = toPaddedHex(optional1, 2);
		}
		if(-1 != optional2) {
			optional = (new StringBuilder(optional)).append(toPaddedHex(optional2, 2)).toString();
		}
		StringBuilder body = new StringBuilder(prefix);
		body.append(cmd);
		body.append(text);
		body.append(toPaddedHex(number, 4));
		body.append(toPaddedHex(index, 2));
		body.append(optional);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * Appends one index byte and then the status text as given after the command.
	 */
	public static String buildFrameWithStatus(String meta, String cmd, int index, String status) {
		String prefix = prefixIfLengthEight(meta, cmd);
		StringBuilder body = new StringBuilder(prefix);
		body.append(cmd);
		body.append(toPaddedHex(index, 2));
		body.append(status);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));

		if("".equals("ffaf")) {
			frame = new StringBuilder(buildRangeFrame(prefix, cmd, index, status, "FFFFFFFF", null, Calendar.getInstance().getTime()));
		}
		return frame.toString();
	}

	/**
	 * The expiry time is fixed at 23:59:59 of the given day and packed by packDateTime; the keyId
	 * text sits just before it.
	 */
	public static String buildExpiryFrame(String meta, String cmd, int index, String data, String keyId, int year, int month, int day) {
		String prefix = prefixIfLengthEight(meta, cmd);
		StringBuilder body = new StringBuilder(prefix);
		body.append(cmd);
		body.append(toPaddedHex(index, 2));
		body.append(data);
		body.append(keyId);
		if(year > 2000) {
			year -= 2000;
		}
		int hour = 23;
		int minute = 59;
		int second = 59;
		body.append(packDateTime(year, month, day, hour, minute, second));
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * A null start or end omits that packed time, which shortens the frame by four bytes for each
	 * missing date. The end time precedes the start time in the body. Calendar fields 1, 2, 5, 11,
	 * 12 and 13 are YEAR, MONTH (zero-based, hence the +1), DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and
	 * SECOND.
	 */
	public static String buildRangeFrame(String meta, String cmd,
			int index, String data, String endKeyId, Date startTime, Date endTime){
		String endPacked = "";
		String startPacked = "";

		if(endTime != null) {
			Calendar c1 = Calendar.getInstance();
			c1.setTime(endTime);
			endPacked = packDateTime(c1.get(1), c1.get(2) + 1, c1.get(5), c1.get(11), c1.get(12), c1.get(13));
		}
		if(startTime != null) {
			Calendar c = Calendar.getInstance();
			c.setTime(startTime);
			startPacked = packDateTime(c.get(1), c.get(2) + 1, c.get(5), c.get(11), c.get(12), c.get(13));
		}

		StringBuilder body = new StringBuilder(prefixIfLengthEight(meta, cmd));
		body.append(cmd);
		body.append(toPaddedHex(index, 2));
		body.append(data);
		body.append(endKeyId);
		body.append(endPacked);
		body.append(startPacked);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder sb = new StringBuilder("");
		sb.append(size);
		sb.append(body.toString());
		sb.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return sb.toString();
	}

	/**
	 * ids and dates are read pairwise for ids.size() entries, so dates must be at least that long.
	 * extraDates, when non-empty, is also read for the same count, and its packed times are
	 * appended after all id and time pairs. The meta text is always included.
	 */
	public static String buildSlotListFrame(String meta, String cmd, int index,
			List ids, List extraDates, List dates){
		int count = ids.size();
		StringBuilder entries = new StringBuilder("");
		Calendar c;
		for(int i = 0; i < count; i++) {
			Date date = (Date)dates.get(i);
			c = Calendar.getInstance();
			c.setTime(date);
			String packed = packDateTime(c.get(1), c.get(2) + 1, c.get(5), c.get(11), c.get(12), c.get(13));
			entries.append((String)ids.get(i));
			entries.append(packed);
		}

		StringBuilder extra = new StringBuilder("");
		if(extraDates != null && !extraDates.isEmpty()) {
			for(int i = 0; i < count; i++) {
				Date date = (Date)extraDates.get(i);
				c = Calendar.getInstance();
				c.setTime(date);
				extra.append(packDateTime(c.get(1), c.get(2) + 1, c.get(5), c.get(11), c.get(12), c.get(13)));
			}
		}
		StringBuilder body = new StringBuilder("");
		body.append(meta);
		body.append(cmd);
		body.append(toPaddedHex(index, 2));
		// The count byte is ids.size(); 256 or more ids would wrap to the low byte while all the
		// entries are still appended.
		body.append(toPaddedHex(count, 2));
		body.append(entries.toString());
		body.append(extra.toString());
		String size = toPaddedHex(body.toString().length() / 2 + 1, 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * Appends the data text after the command without any length field.
	 */
	public static String buildFrameFromStrings(String meta, String cmd, String data) {
		String prefix = prefixIfLengthEight(meta, cmd);
		StringBuilder body = new StringBuilder(prefix);
		body.append(cmd);
		body.append(data);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * The text is turned into bytes with the platform's default charset and then into hex. The
	 * body holds the two-byte number, the data, a zero byte, a one-byte text length and the text;
	 * "AB" becomes "4142" with length "02".
	 */
	public static String buildHexDataFrame(String meta, String cmd, String data, int number, String text) {
		String prefix = prefixIfLengthEight(meta, cmd);
		String textHex = bytesToHex(text.getBytes());
		StringBuilder body = new StringBuilder(prefix);
		body.append(cmd);
		body.append(toPaddedHex(number, 4));
		body.append(data);
		body.append("00");
		body.append(toPaddedHex(textHex.length() / 2, 2));
		body.append(textHex);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder buffer = new StringBuilder("");
		buffer.append(size);
		buffer.append(body.toString());
		buffer.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return buffer.toString();
	}

	/**
	 * Hashes lockId from its fifth character on, the first four characters of sn and the date down
	 * to the hour; lockId needs at least four and sn at least four characters, otherwise substring
	 * throws.
	 */
	public static String generateDateCode(String lockId, String sn, Date date, int minutes) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int y = c.get(Calendar.YEAR) - 2000;
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DATE);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		// Ten-minute slot of the hour, 0 to 5.
		int tenMinutes = (int) ((c.get(Calendar.MINUTE) + 0.0D) / 10D);
		// The requested duration is rounded to the nearest quarter hour; 30 minutes gives (30 +
		// 7.5) / 15 = 2.
		int slots = (int) ((minutes + 7.5D) / 15D);
		// 当天剩余的15分钟时段数
		int remaining = (int) ((1440 - (hour * 60 + minute) + 45D) / 15D);
		// Uses the smaller of the requested quarter hours and the quarter hours left in the day.
		if (slots <= remaining) {
			remaining = slots;
		}
		String h = new StringBuilder(lockId.substring(4, lockId.length()))
				.append(sn.substring(0, 4)).append(toPaddedHex(y, 2))
				.append(toPaddedHex(m, 2)).append(toPaddedHex(d, 2))
				.append(toPaddedHex(hour, 2)).toString();
		String hashStr = HashUtil.digest(HashUtil.prepare(h));
		if (hashStr.length() == 32) {
			hashStr = hashStr.substring(0, 16);
		}
		// Bits 16–19 take hour bits 2–4, at most 5 for hours 0–23; bits 12–15 take the hash's low
		// nibble; bits 8–11 take tenMinutes bit 0 and remaining bits 4–6; bits 4–7 take remaining
		// bits 0–3; bits 0–3 take hour bits 0–1 and tenMinutes bits 1–2.
		int hourHigh = (hour & 0x1f) >> 2;
		int hourLow = (hour & 3) << 2 | (tenMinutes & 7) >> 1;
		int slotHigh = (tenMinutes & 1) << 3 | (remaining & 0x7f) >> 4;
		int slotLow = remaining & 0xf;
		// Because the top nibble is at most 5, the value stays below 0x60000 (393,216), so the
		// decimal text is at most six digits before padding.
		h = String.valueOf(slotLow << 4 | ((hexToBytes(hashStr)[0] & 0xf) << 12 | hourHigh << 16 | slotHigh << 8) | hourLow);
		while (h.length() < 6) {
			h = "0" + h;
		}

		if (h.length() > 6) {
			h = "-12";
		}

		return h;
	}

	/**
	 * Years are counted from 2016 here. The code keeps the hash byte's low nibble in bits 0–3 and
	 * its bits 4–6 in bits 20–22, with hour, month and day spread over the middle nibbles.
	 */
	public static String generateTimedCode(String lockId, String sn, Date date, int hour, int highBit, int lowBit) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		int year = cal.get(Calendar.YEAR) - 2016;
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);

		String s = new StringBuilder(lockId.substring(4, lockId.length())).append(sn.substring(0, 4)).append(toPaddedHex(year, 2)).append(toPaddedHex(month, 2)).append(toPaddedHex(day, 2)).append(toPaddedHex(hour, 2)).toString();
		String hash = HashUtil.digest(HashUtil.prepare(s));

		byte first = hexToBytes(hash.length() == 32 ? hash.substring(0, 16) : hash)[0];
		// highBit and lowBit are shifted without a mask, so only 0 or 1 keeps each within its
		// single bit. With those values the result uses at most 23 bits, up to 8,388,607, which
		// fits the seven-digit padding.
		s = String.valueOf(first & 0xf | ((first >> 4 & 7) << 20 | (hour & 0xf) << 16
				| (highBit << 3 | lowBit << 2 | month >> 2 & 3) << 12 | ((month & 3) << 2 | day >> 3 & 3) << 8
				| ((day & 7) << 1 | hour >> 4 & 1) << 4));
		while (s.length() < 7) {
			s = "0" + s;
		}
		if (s.length() > 7) {
			s = "-12";
		}

		return s;
	}

	/**
	 * Uses the same hash input as generateTimedCode, with years counted from 2016.
	 */
	public static String generateRoutineCode(String lockId, String sn, Date date,
			int hour, int interval, int skip1, int skip2){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		int year = cal.get(Calendar.YEAR) - 2016;
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);

		String s = new StringBuilder(lockId.substring(4, lockId.length())).append(sn.substring(0, 4)).append(toPaddedHex(year, 2)).append(toPaddedHex(month, 2)).append(toPaddedHex(day, 2)).append(toPaddedHex(hour, 2)).toString();
		String hash = HashUtil.digest(HashUtil.prepare(s));
		if (hash.length() == 32) {
			hash = hash.substring(0, 16);
		}

		// Only the low three bits of interval are kept; skip1 and skip2 each keep one bit.
		int intervalBits = interval & 7 & 0xf;
		int flagBits = ((skip1 & 1) << 3 | (skip2 & 1) << 2 | (month & 0xf) >> 2) & 0xf;
		int monthDayBits = ((month & 3) << 2 | (day & 0x1f) >> 3) & 0xf;
		int dayHourBits = ((day & 7) << 1 | (hour & 0x1f) >> 4) & 0xf;
		int hourBits = hour & 0xf;
		// The hash byte's low six bits are ORed in from bit 16 and the interval's three bits from
		// bit 20. Month, day and hour fill bits 4–15, and the two flags with the month's high bits
		// fill bits 0–3.
		s = String.valueOf((hexToBytes(hash)[0] & 0x3f) << 16 | intervalBits << 20 | monthDayBits << 12 | dayHourBits << 8 | hourBits << 4 | flagBits);
		while (s.length() < 7) {
			s = "0" + s;
		}

		if (s.length() > 7) {
			s = "-12";
		}

		return s;
	}

	/**
	 * The hash input starts with the current month from the clock, not the month of date, followed
	 * by lockId from its third character and the whole of sn. The date argument feeds only the bit
	 * fields.
	 */
	public static String generateFlagCode(String lockId, String sn, Date date, int t, boolean flag) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR) - 2016;
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		int state = !flag ? 0 : 1;

		// 以当前月份开头
		String head = toPaddedHex(Calendar.getInstance().get(Calendar.MONTH) + 1, 2);
		head += lockId.substring(2, lockId.length());
		String hash = HashUtil.digest(HashUtil.prepare(head + sn));
		if (hash.length() == 32) {
			hash = hash.substring(0, 16);
		}

		byte firstByte = (byte) (hexToBytes(hash)[0] & 0xff);
		byte secondBit = (byte) (hexToBytes(hash)[1] & 1);
		// Year bits at 24–27, t bits 1–4 at 12–15, t bit 0 with day bits 2–4 at 20–23, day bits
		// 0–1 with month bits 2–3 at 8–11, and month bits 0–1 with state and one hash bit at 0–3.
		int yearBits = year & 0xf;
		int tBits = t >> 1 & 0xf;
		int tDayBits = ((t & 1) << 3 | day >> 2) & 0xf;
		int dayMonthBits = ((day & 3) << 2 | month >> 2) & 0xf;
		int stateBits = ((state & 1) << 1 | (month & 3) << 2 | secondBit & 1) & 0xf;
		int keyHigh = (firstByte & 0xf0) >> 4 & 0xf;
		int keyLow = firstByte & 0xf;
		// Prints the seven fields in decimal with no separator, and only when Constants.DEBUGGABLE
		// is true.
		logDebug("" + yearBits + "" + tBits + "" + tDayBits + "" + dayMonthBits + "" + stateBits + "" + keyHigh + "" + keyLow);
		int code = stateBits | (keyLow << 16 | (yearBits << 24 | tDayBits << 20) | tBits << 12 | dayMonthBits << 8 | keyHigh << 4);
		logDebug("code: " + code);
		String s = String.valueOf(code);
		// Padded to eight digits; a value above 99,999,999 makes the method return "-12".
		while (s.length() < 8) {
			s = "0" + s;
		}

		if (s.length() > 8) {
			s = "-12";
		}

		return s;
	}

	/**
	 * date supplies the hash input and the afternoon flag t1, which is 1 when its hour is above
	 * 12. date1 supplies the day and hour encoded in the code.
	 */
	public static String generateWindowCode(String lockId, String sn, Date date, Date date1, int t) {
		Calendar c = Calendar.getInstance();
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date1);
		c.setTime(date);
		int span = 0;
		// The span is 2 when date1 falls in a later year, otherwise 1 when its month number is
		// higher, and 0 otherwise.
		if(c1.get(1) > c.get(1)) {
			span = 2;
		}
		else if(c1.get(2) > c.get(2)) {
			span = 1;
		}
		int k = c1.get(5);
		int i = c1.get(11);
		int t1 = c.get(11) > 12 ? 1 : 0;

		String s2 = new StringBuilder(lockId.substring(4, lockId.length())).append(sn.substring(0, 4)).append(toPaddedHex(c.get(1) - 2000, 2)).append(toPaddedHex(c.get(2) + 1, 2)).append(toPaddedHex(c.get(5), 2)).append(toPaddedHex(c.get(11), 2)).toString();
		String hash = HashUtil.digest(HashUtil.prepare(s2));
		if (hash.length() == 32) {
			hash = hash.substring(0, 16);
		}

		byte byte1 = hexToBytes(hash)[0];
		byte byte2 = hexToBytes(hash)[1];
		// key is nine hash bits: bit 0 of the second byte above all eight bits of the first.
		int key = (byte2 & 1) << 8 | byte1 & 0xff;
		// Day bits 1–2 are replaced by key bits 1 and 0 and hour bits 1–2 by key bits 3 and 2; the
		// masked-out day and hour bits move into the low nibble of mixed, which becomes the
		// rotation amount.
		int dayBits = k & 0x1f & 0x19 | (key & 2) >> 1 << 2 | (key & 1) << 1;
		int hourBits = i & 0x1f & 0x19 | (key & 8) >> 3 << 2 | (key & 4) >> 2 << 1;
		int mixed = ((byte2 & 1) << 8 | byte1 & 0xff) & 0x1f0
				| ((i & 4) >> 2 << 3 | (i & 2) >> 1 << 2 | (k & 4) >> 2 << 1 | (k & 2) >> 1);
		int shift = mixed & 0xf;
		// The 19-bit value packs span and t in bits 16–18, day bits 1–4 in 12–15, t1, day bit 0
		// and hour bits 3–4 in 8–11, hour bits 0–2 and key bit 8 in 4–7, and key bits 4–7 in 0–3.
		int value = (span & 3 | (t & 1) << 2) << 16 | (dayBits >> 1 & 0xf) << 12
				| ((t1 & 1) << 2 | (dayBits & 1) << 3 | hourBits >> 3 & 3) << 8 | ((hourBits & 7) << 1 | (mixed & 0x100) >> 8 & 1) << 4
				| (mixed & 0xf0) >> 4;
		int mask = 0;
		// Sets the low shift bits, equal to (1 << shift) - 1; shift 3 gives 7.
		for (int n = 0; n < shift; n++) {
			mask += 1 << n;
		}
		// 19位循环右移
		int rotated = value >> shift | (mask & value) << 19 - shift;
		// Each nibble of the rotated value moves up by four bits and shift fills bits 0–3, so the
		// rotation amount can be read from the lowest nibble. The result stays below 0x800000, at
		// most seven digits.
		String s = String.valueOf((rotated & 0xf) << 4 | ((0xf0000 & rotated) >> 16 << 20 | (0xf000 & rotated) >> 12 << 16
				| (rotated & 0xf00) >> 8 << 12 | (rotated & 0xf0) >> 4 << 8) | shift);
		while (s.length() < 7) {
			s = "0" + s;
		}

		if (s.length() > 7) {
			s = "-12";
		}

		return s;
	}

	/**
	 * A count byte is followed by one byte per element; each element must be an Integer, otherwise
	 * the cast throws ClassCastException.
	 */
	public static String buildListFrame(String meta, String cmd, List list) {
		String prefix = prefixIfLengthEight(meta, cmd);
		String count = toPaddedHex(list.size(), 2);
		StringBuilder values = new StringBuilder("");
		for(int i = 0; i < list.size(); i++) {
			values.append(toPaddedHex(((Integer)list.get(i)).intValue(), 2));
		}

		StringBuilder body = new StringBuilder(prefix);
		body.append(cmd);
		body.append(count);
		body.append(values.toString());
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * Uses the same hash input as buildSlotCode. Number is cut to ten bits: bits 0–2 go with flag
	 * into bits 4–7, bits 3–6 into 8–11 and bits 7–9 into 16–19, while the hash byte's nibbles
	 * take bits 0–3 and 12–15.
	 */
	public static String generateDeviceCode(Date date, int lockId, int authCode, int number, int flag) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int y = c.get(1) - 2000;
		int m = c.get(2) + 1;
		int d = c.get(5);
		StringBuilder sb = new StringBuilder("ffaf");
		sb.append(toPaddedHex(lockId, 4));
		sb.append(toPaddedHex(authCode, 2));
		sb.append(toPaddedHex(y, 2));
		sb.append(toPaddedHex(m, 2));
		sb.append(toPaddedHex(d, 2));

		String s4 = HashUtil.digest(HashUtil.prepare(sb.toString()));
		byte byte0 = (byte) (hexToBytes(s4.length() == 32 ? s4.substring(0, 16) : s4)[0] & 0xff);

		int bits = number & 0x3ff;
		// The top nibble is at most 7, so the value is at most 0x7FFFF (524,287) and fits six
		// digits.
		s4 = String.valueOf(byte0 & 0xf | ((((bits & 7) << 1 | flag & 1) & 0xf) << 4
				| (((bits & 0x380) >> 7 & 0xf) << 16 | (byte0 & 0xf0) >> 4 << 12 | ((bits & 0x78) >> 3 & 0xf) << 8)));
		while (s4.length() < 6) {
			s4 = "0" + s4;
		}

		if (s4.length() > 6) {
			s4 = "-12";
		}

		return s4;
	}

	/**
	 * Writes two uppercase hex digits per byte; an empty array gives "".
	 */
	public static String bytesToHex(byte bytes[]) {
		String hex = "";
		for (int i = 0; i < bytes.length; i++) {
			String digit = Integer.toHexString(0xff & bytes[i]);
			if (digit.length() == 1) {
				digit = "0" + digit;
			}
			hex = (new StringBuilder(hex)).append(digit.toUpperCase()).toString();
		}

		return hex;
	}

	/**
	 * Appends the serial, an index byte and a confirmation byte.
	 */
	public static List parseSegmentA(List result, String data) {
		data = removeSpaces(data);
		String sn = data.substring(12, 20);
		result.add(sn);
		String index = data.substring(20, 22);
		result.add(index);
		String affirm = data.substring(22, 24);
		result.add(affirm);
		return result;
	}

	/**
	 * Each character pair becomes one byte: the high digit is decoded via Byte.decode("0x" + c)
	 * and shifted left four bits, then XORed with the low digit, which acts like OR because the
	 * low digit fits in four bits. "A5" gives 0xA0 ^ 0x05 = 0xA5, which is -91 as a byte.
	 */
	public static byte[] hexToBytes(String s) {
		byte result[] = new byte[s.length() / 2];
		byte chars[] = s.getBytes();
		// With an odd length the final character is ignored, and a non-hex character makes
		// Byte.decode throw NumberFormatException; both cases work the same in upper and lower
		// case.
		for (int i = 0; i < chars.length / 2; i++) {
			byte c1 = chars[i * 2];
			byte c2 = chars[i * 2 + 1];
			String high = "0x" + new String(new byte[]{c1});
			String low = "0x" + new String(new byte[]{c2});
			result[i] = (byte) ((byte) (Byte.decode(high).byteValue() << 4) ^ Byte.decode(low).byteValue());
		}

		return result;
	}

	/**
	 * The body is fixed at 7 bytes, so the length is "08" and the checksum is the same on every
	 * call.
	 */
	public static String buildDefaultFrame() {
		StringBuilder body = new StringBuilder("7A");
		body.append("ffaf");
		body.append("ffffffff");
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder sb = new StringBuilder("");
		sb.append(size);
		sb.append(body.toString());
		sb.append(computeChecksum(size + body));
		return sb.toString();
	}

	/**
	 * Uses the same hash input as generateDeviceCode. The hash byte's low nibble sets the rotation
	 * and its bits 4–6 fill bits 0–2 of the 15-bit value; start and end half-hour indices fill the
	 * rest.
	 */
	public static String buildSlotCodeWithDevice(int device, int authCode, Date date, Date startTime, Date endTime){
		int mask = 0;
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int y = c.get(1) - 2000;
		int m = c.get(2) + 1;
		int d = c.get(5);

		StringBuilder sb = new StringBuilder("ffaf");
		sb.append(toPaddedHex(device, 4));
		sb.append(toPaddedHex(authCode, 2));
		sb.append(toPaddedHex(y, 2));
		sb.append(toPaddedHex(m, 2));
		sb.append(toPaddedHex(d, 2));
		String s4 = HashUtil.digest(HashUtil.prepare(sb.toString()));
		byte byte0 = (byte) (hexToBytes(s4.length() == 32 ? s4.substring(0, 16) : s4)[0] & 0xff);

		c.setTime(startTime);
		// Half-hour index of the day, 0 to 47; 13:20 gives 800 / 30 = 26.
		int start = (c.get(11) * 60 + c.get(12)) / 30 & 0x3f;

		c.setTime(endTime);
		int minutes = c.get(11) * 60;
		int end = (c.get(12) + minutes) / 30 & 0x3f;

		int shift = byte0 & 0xf;
		// Bits 12–14 take start bits 3–5, bits 9–11 start bits 0–2, bit 8 end bit 5, bits 4–7 end
		// bits 1–4, bit 3 end bit 0, and bits 0–2 the hash bits 4–6.
		int value = (end & 1) << 3 | byte0 >> 4 & 7
				| ((start >> 3 & 7) << 12 | ((start & 7) << 1 | end >> 5 & 1) << 8 | (end >> 1 & 0xf) << 4);
		for(int i = 0; i < shift; i++) {
			mask += 1 << i;
		}
		// 15位循环右移
		int j = value >> shift | (mask & value) << 15 - shift;
		// Nibbles move up by four bits and shift takes bits 0–3; the top nibble is at most 7, so
		// the code is at most 524,287 and fits six digits.
		s4 = String.valueOf((j & 0xf) << 4
				| ((0xf000 & j) >> 12 << 16 | (j & 0xf00) >> 8 << 12 | (j & 0xf0) >> 4 << 8) | shift & 0xf);
		while( s4.length()<6){
			s4 = "0" + s4;
		}

		if (s4.length() > 6) {
			s4 = "-12";
		}

		return s4;
	}

	public static String extractFlagByte(String data) {
		data = removeSpaces(data);
		// A cleaned string shorter than 8 characters returns "".
		if (8 <= data.length()) {
			String pre = data.substring(0, 4);
			String result = "";
			if (pre.equals("")) {
				result = data.substring(6, 8);
			}
			return result;
		} else {
			return "";
		}
	}

	/**
	 * The frame holds only the optional prefix and the command.
	 */
	public static String buildFrameWithHash(String meta, String cmd) {
		String prefix = prefixIfLengthEight(meta, cmd);
		StringBuilder body = new StringBuilder(prefix);
		body.append(cmd);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * The current packed time goes before the two-byte number, so consecutive calls differ from
	 * second to second.
	 */
	public static String buildFrameWithTimeCode(String meta, String cmd, int number) {
		String prefix = prefixIfLengthEight(meta, cmd);
		StringBuilder body = new StringBuilder(prefix);
		body.append(cmd);
		body.append(generateTimestampHex());
		body.append(toPaddedHex(number, 4));
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * Two one-byte values follow the command.
	 */
	public static String buildFrameWithTwoBytes(String meta, String cmd, int first, int second) {
		String prefix = prefixIfLengthEight(meta, cmd);
		StringBuilder body = new StringBuilder(prefix);
		body.append(cmd);
		body.append(toPaddedHex(first, 2));
		body.append(toPaddedHex(second, 2));
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * The meta text is always included; the field widths in hex characters are 4, 2, 4 and 4.
	 */
	public static String buildFrameWithFourFields(String meta, String cmd, int f1, int f2, int f3, int f4) {
		StringBuilder sb = new StringBuilder(meta);
		sb.append(cmd);
		sb.append(toPaddedHex(f1, 4));
		sb.append(toPaddedHex(f2, 2));
		sb.append(toPaddedHex(f3, 4));
		sb.append(toPaddedHex(f4, 4));
		String size = toPaddedHex((sb.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(sb.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(sb).toString()));
		return frame.toString();
	}

	/**
	 * The meta text is always included, and the text goes after the index byte as given.
	 */
	public static String buildFrameWithTextCode(String meta, String cmd, int index, String text) {
		StringBuilder body = new StringBuilder(meta);
		body.append(cmd);
		body.append(toPaddedHex(index, 2));
		body.append(text);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * Appends the data text after the command.
	 */
	public static String buildFrameWithData(String meta, String cmd, String data) {
		String prefix = prefixIfLengthEight(meta, cmd);
		StringBuilder body = new StringBuilder(prefix);
		body.append(cmd);
		body.append(data);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * Adds amount days when unit is 0 and amount months for any other unit, then encodes the
	 * change as separate year, month and day differences, not as a total span.
	 */
	public static String generateDiffCode(String lockId, String sn, Date date, int amount, int mode, int unit) {
		Calendar cal = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		cal.setTime(date);
		if(unit == 0) {
			c.add(Calendar.DATE, amount);
		}
		else{
			c.add(Calendar.MONTH, amount);
		}

		// The year flag is 1 only when the shifted date falls in a later year; a backward shift
		// gives 0.
		int yearFlag = c.get(Calendar.YEAR) - cal.get(Calendar.YEAR) > 0 ? 1 : 0;
		// From December, adding one month gives monthDiff 0 - 11 = -11, so monthAbs is 11, the
		// sign bit is 0 and the year flag is 1.
		int monthDiff = c.get(Calendar.MONTH) - cal.get(Calendar.MONTH);
		// Adding 20 days from the 15th of a 30-day month lands on the 5th of the next month,
		// giving monthDiff 1 and dayDiff -10.
		int dayDiff = c.get(Calendar.DATE) - cal.get(Calendar.DATE);
		// The hash input is lockId from its fifth character on, the first six characters of sn and
		// the original date's two-digit year, month and day.
		String prepared = HashUtil.prepare(
				(new StringBuilder(lockId.substring(4, lockId.length())))
						.append(sn.substring(0, 6))
						.append(toPaddedHex(cal.get(Calendar.YEAR) - 2000, 2))
						.append(toPaddedHex(cal.get(Calendar.MONTH) + 1, 2))
						.append(toPaddedHex(cal.get(Calendar.DATE), 2))
						.toString());
		String hashStr = HashUtil.digest(prepared);
		if (hashStr.length() == 32) {
			hashStr = hashStr.substring(0, 16);
		}

		byte byte0 = hexToBytes(hashStr)[0];
		byte byte1 = hexToBytes(hashStr)[1];

		// Sign bits are 1 only for positive differences, so a zero and a negative difference share
		// the sign bit 0.
		int monthSign = monthDiff > 0 ? 1 : 0;
		int daySign = dayDiff > 0 ? 1 : 0;
		int monthAbs = Math.abs(monthDiff);
		int dayAbs = Math.abs(dayDiff);
		// Bits 20 and up take the month sign, the year flag and mode shifted without a mask. Bits
		// 16–19 take the hash's low nibble, bits 8–15 the day sign, the day magnitude and two bits
		// of the second hash byte, bits 4–7 the hash's high nibble and bits 0–3 the month
		// magnitude.
		String s = String.valueOf(((yearFlag & 1) << 1 | mode << 2 | monthSign & 1) << 20 | (byte0 & 0xf) << 16
				| ((daySign & 1) << 3 | (dayAbs & 0x1f) >> 2) << 12 | ((dayAbs & 3) << 2 | byte1 & 3) << 8 | (byte0 & 0xf0) >> 4 << 4
				| monthAbs & 0xf);
		while (s.length() < 7) {
			s = "0" + s;
		}
		if (s.length() > 7) {
			s = "-12";
		}

		return s;
	}

	/**
	 * The body starts with the fixed text "6F" and "ffaf", then the optional prefix, the command,
	 * a count byte and every string of the list joined without separators.
	 */
	public static String buildMultiFrame(String meta, String cmd, List list) {
		StringBuilder body = new StringBuilder("6F");
		String prefixBytes = prefixIfLengthEight(meta, cmd);
		int size = list.size();
		StringBuilder pswdBuffer = new StringBuilder("");
		for(int i=0; i<list.size(); i++){
			pswdBuffer.append((String)list.get(i));
		}
		String passwdStr = pswdBuffer.toString();

		body.append("ffaf");
		body.append(prefixBytes);
		body.append(cmd);
		body.append(toPaddedHex(size, 2));
		body.append(passwdStr);
		String length = toPaddedHex(((body.toString().length() / 2) + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(length);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(length)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * authCode appears in both places: its low byte starts the hash input, and its low ten bits
	 * form the code. n appears only in the hash input.
	 */
	public static String generateTimedCodeB(Date date, int lockId, int n, int authCode, int hour){
		int mask = 0;
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR) - 2000;
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		String head = toPaddedHex((authCode & 0xff), 2);
		// Unlike the other generators, the date is appended in day, month, year order.
		String input = new StringBuilder(head).append("ffaf".substring(2, 4))
				.append(toPaddedHex(lockId, 4)).append(toPaddedHex(n, 2))
				.append(toPaddedHex(day, 2)).append(toPaddedHex(month, 2))
				.append(toPaddedHex(year, 2)).toString();
		String s = HashUtil.digest(HashUtil.prepare(input));
		byte l = (byte) (hexToBytes(s.length() == 32 ? s.substring(0, 16) : s)[0] & 0xff);

		int bits = authCode & 0x3ff;
		int shift = l & 0xf;
		// A 15-bit value: authCode bits 7–9 at 12–14, bits 3–6 at 8–11, bits 0–2 with hour bit 0
		// at 4–7, and the hash's high nibble at 0–3.
		int value = ((bits & 0x380) >> 7 & 0xf) << 12 | ((bits & 0x78) >> 3 & 0xf & 0xf) << 8
				| (((bits & 7) << 1 | hour & 1) & 0xf) << 4 | (l & 0xf0) >> 4 & 0xf;
		for (int i = 0; i < shift; i++) {
			mask += 1 << i;
		}
		// 15位循环右移
		int k = value >> shift | (mask & value) << 15 - shift;
		s = String.valueOf((k & 0xf) << 4
				| ((0xf000 & k) >> 12 << 16 | (k & 0xf00) >> 8 << 12 | (k & 0xf0) >> 4 << 8) | shift & 0xf);

		while( s.length()<6 ){
			s = "0" + s;
		}
		if(s.length()>6)
			s = "-12";

		return s;
	}

	/**
	 * Converts only the first three bytes; a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public static String bytesToHexPrefix(byte bytes[]){
		String hex = "";
		for (int i = 0; i < 3; i++) {
			String digit = Integer.toHexString(0xff & bytes[i]);
			if (digit.length() == 1) {
				digit = "0" + digit;
			}
			hex = (new StringBuilder(hex)).append(digit.toUpperCase()).toString();
		}

		return hex;
	}

	public static List parseSegmentB(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		return result;
	}

	/**
	 * Returns the third byte, characters 4–6, parsed from hex when at least 8 characters remain
	 * after removing spaces, and 0 otherwise.
	 */
	public static int parseByteAt4(String data){
		data = data.replace(" ","");
		int len = 8;
		if(len <= data.length()) {
			data = data.substring(4, 6);
		}
		else{
			data = "00";
		}

		return Integer.parseInt(data, 16);
	}

	public static String getCipherAlgorithm(){
		return "AES";
	}

	/**
	 * The current packed time follows the command.
	 */
	public static String buildFrameWithFixed(String meta, String cmd) {
		StringBuilder body = new StringBuilder(prefixIfLengthEight(meta, cmd));
		body.append(cmd);
		body.append(generateTimestampHex());
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * A single index byte follows the command.
	 */
	public static String buildFrameWithByteTwo(String meta, String cmd, int pwdIndex) {
		StringBuilder body = new StringBuilder(prefixIfLengthEight(meta, cmd));
		body.append(cmd);
		body.append(toPaddedHex(pwdIndex, 2));
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * The length byte is the fixed "FF" whatever the frame length, and the checksum is taken over
	 * "FF" and the body. The first four data characters go before the prefix and command and the
	 * rest after, so data needs at least four characters.
	 */
	public static String buildCardFrame(String meta, String cmd, String data){
		String prefix = prefixIfLengthEight(meta, cmd);
		StringBuilder body = new StringBuilder("70");
		body.append(data.substring(0, 4));
		body.append(prefix);
		body.append(cmd);
		body.append(data.substring(4, data.length()));
		StringBuilder frame = new StringBuilder("");
		frame.append("FF");
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder("FF")).append(body).toString()));
		return frame.toString();
	}

	/**
	 * Same inputs and hash as generateDiffCode, but the low bits of the magnitudes become a
	 * rotation amount over a 19-bit value.
	 */
	public static String generateDiffCodeB(String lockId, String sn, Date date, int amount, int mode, int unit) {
		Calendar c = Calendar.getInstance();
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date);
		c.setTime(date);
		if (unit == 0) {
			c1.add(Calendar.DATE, amount);
		} else {
			c1.add(Calendar.MONTH, amount);
		}
		int yearFlag = c1.get(1) - c.get(1) > 0 ? 1 : 0;
		int monthDiff = c1.get(2) - c.get(2);
		int dayDiff = c1.get(5) - c.get(5);
		String hash = HashUtil.digest(HashUtil.prepare((new StringBuilder(lockId.substring(4, lockId.length()))).append(sn.substring(0, 6)).append(toPaddedHex(c.get(1) - 2000, 2)).append(toPaddedHex(c.get(2) + 1, 2)).append(toPaddedHex(c.get(5), 2)).toString()));

		if (hash.length() == 32) {
			hash = hash.substring(0, 16);
		}
		byte byte0 = hexToBytes(hash)[0];
		byte byte1 = hexToBytes(hash)[1];

		int monthSign = monthDiff > 0 ? 1 : 0;
		int daySign = dayDiff > 0 ? 1 : 0;
		int monthAbs = Math.abs(monthDiff);
		int dayAbs = Math.abs(dayDiff);
		int keyBits = byte0 & 0xf;
		// The month magnitude's bits 0–1 and the day magnitude's bits 0–1 form shift; a month
		// difference of 1 and a day difference of 2 give 1 + 8 = 9.
		int shift = monthAbs & 1 | ((monthAbs & 2) >> 1 << 1 | ((dayAbs & 1) << 2 | (dayAbs & 2) >> 1 << 3));
		// The day magnitude's two low bits, now held in shift, are replaced by hash bits 3 and 2;
		// in the month field, hash bits 1 and 0 take the place of the month's two low bits.
		int dayMix = dayAbs >> 2 << 2 | (keyBits & 8) >> 3 << 1 | (keyBits & 4) >> 2;
		int value = ((yearFlag & 1) << 1 | mode << 2 | monthSign & 1) << 16 | ((monthAbs >> 2 << 2 | (keyBits & 2) >> 1 << 1 | keyBits & 1) & 0xf) << 12
				| ((daySign & 1) << 3 | (dayMix & 0x1f) >> 2) << 8 | ((dayMix & 3) << 2 | byte1 & 3) << 4 | (byte0 & 0xf0) >> 4;
		int mask = 0;
		for (int i = 0; i < shift; i++) {
			mask += 1 << i;
		}
		// 19位循环右移
		int rotated = value >> shift | (mask & value) << 19 - shift;
		String s = String.valueOf((rotated & 0xf) << 4 | ((0xf0000 & rotated) >> 16 << 20 | (0xf000 & rotated) >> 12 << 16
				| (rotated & 0xf00) >> 8 << 12 | (rotated & 0xf0) >> 4 << 8) | shift);
		while (s.length() < 7) {
			s = "0" + s;
		}

		if (s.length() > 7) {
			s = "-12";
		}

		return s;
	}

	/**
	 * Unlike buildListFrame there is no count byte, and the body opens with the fixed "6D" and
	 * "ffaf" before the prefix and command.
	 */
	public static String buildHexListFrame(String meta, String cmd, List list) {
		String prefix = prefixIfLengthEight(meta, cmd);
		StringBuilder values = new StringBuilder("");
		for(int i = 0; i < list.size(); i++) {
			values.append(toPaddedHex(((Integer)list.get(i)).intValue(), 2));
		}

		StringBuilder body = new StringBuilder("6D");
		body.append("ffaf");
		body.append(prefix);
		body.append(cmd);
		body.append(values.toString());
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * Appends the serial, one byte, two two-byte fields, one byte and another two-byte field; a
	 * final byte at 36–38 is read only when at least 40 characters exist, so the list gains six or
	 * seven entries.
	 */
	public static List parseSegmentC(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		result.add(cleaned.substring(22, 26));
		result.add(cleaned.substring(26, 30));
		result.add(cleaned.substring(30, 32));
		result.add(cleaned.substring(32, 36));
		if(36 <= (cleaned.length() - 4)) {
			result.add(cleaned.substring(36, 38));
		}
		return result;
	}

	public static String getCipherMode(){
		return "ECB";
	}

	/**
	 * Returns the first four characters when at least 8 remain after removing spaces, otherwise
	 * "".
	 */
	public static String extractPrefix(String data){
		data = data.replace(" ", "");
		String result = "";
		int len = 8;
		if(len <= data.length()){
			result = data.substring(0, 4);
		}
		else{
			result = "";
		}
		return result;
	}

	/**
	 * The current packed time follows the command.
	 */
	public static String buildFrameWithFixed2(String meta, String cmd) {
		StringBuilder body = new StringBuilder(prefixIfLengthEight(meta, cmd));
		body.append(cmd);
		body.append(generateTimestampHex());
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * Reads the current clock, not a passed date, for both the hash input and the quarter-hour
	 * count.
	 */
	public static String generateTimeBasedCode(String meta, String cmd, int minutes) {
		if(cmd.length() <= 8 && "ffff".equals("ffaf")) {
			cmd = HashUtil.digest(HashUtil.prepare(meta + cmd)).substring(0, 16);
		}
		String surfix = prefixIfLengthEight(meta, cmd);
		Calendar c = Calendar.getInstance();
		int y = c.get(Calendar.YEAR) - 2000;
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DATE);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		// The -15 and +15 cancel, leaving minutes since midnight plus the requested minutes.
		int current = c.get(Calendar.MINUTE) - 15 + hour * 60 + (minutes + 15);
		// 以15分钟为单位，最多到当天结束
		int k = (int)(((current > 1440 ? 1440 : current) + 7.5D) / 15D);
		String temp = new StringBuilder("ffaf").append(surfix).append(cmd).append(toPaddedHex(y, 2)).append(toPaddedHex(m, 2)).append(toPaddedHex(d, 2)).append(toPaddedHex(k, 2)).toString();

		// The digest is parsed as a hex integer and reduced modulo 10000, then left-padded to four
		// decimal digits.
		String dic = "" + Integer.parseInt(HexDigest.digest(temp), 16) % 10000;
		while (dic.length() < 4) {
			dic = "0" + dic;
		}
		// k is at most 96, so after padding it is exactly two digits and dic is six characters.
		String hex = String.valueOf(k);
		if (1 == hex.length()) {
			hex = "0" + k;
		}
		dic = dic + hex;
		// The six characters are reordered as positions 0, 4, 2, 3, 5, 1; "123445" becomes
		// "143452".
		char[] hbdic = dic.toCharArray();
		char[] tmp = new char[hbdic.length];
		if (hbdic.length >= 6) {
			tmp[0] = hbdic[0];
			tmp[1] = hbdic[4];

			tmp[2] = hbdic[2];
			tmp[3] = hbdic[3];
			tmp[4] = hbdic[5];

			tmp[5] = hbdic[1];
		}
		return String.valueOf(tmp);
	}

	/**
	 * The byte length of the text in the platform's default charset is sent before the text's hex.
	 */
	public static String buildLengthPrefixedFrame(String meta, String cmd, String text) {
		StringBuilder body = new StringBuilder(prefixIfLengthEight(meta, cmd));
		body.append(cmd);
		byte[] abyte = text.getBytes();
		body.append(toPaddedHex(abyte.length, 2));
		body.append(bytesToHex(abyte));
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * The strings are joined after the command with no count or separator, so each must already be
	 * even-length hex.
	 */
	public static String buildStringListFrame(String meta, String cmd, List list){
		StringBuilder body = new StringBuilder(prefixIfLengthEight(meta, cmd));
		body.append(cmd);
		for(int j = 0; j < list.size(); j++){
			body.append((String) list.get(j));
		}

		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	public static List parseSegmentD(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		return result;
	}

	/**
	 * Throws NumberFormatException for non-hex text or values outside the int range.
	 */
	public static int parseHexInt(String hex){
		return Integer.parseInt(hex, 16);
	}

	public static String getPaddingMode(){
		return "NoPadding";
	}

	public static String buildFrameWithHash2(String meta, String cmd){
		StringBuilder body = new StringBuilder(prefixIfLengthEight(meta, cmd));
		body.append(cmd);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	public static String buildFrameWithByte2(String meta, String cmd, int index){
		StringBuilder body = new StringBuilder(prefixIfLengthEight(meta, cmd));
		body.append(cmd);
		body.append(toPaddedHex(index, 2));
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * A null extra counts as empty. The body opens with the fixed "1Effaf", puts cmd before meta
	 * without the eight-character check, then adds the current packed time and extra.
	 */
	public static String buildOptionalFrame(String meta, String cmd, String extra){
		if(extra == null) {
			extra = "";
		}
		String body = (new StringBuilder("1Effaf")).append(cmd).append(meta).append(generateTimestampHex()).append(extra).toString();
		String size = toPaddedHex((body.length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body);
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	public static List parseSegmentE(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		return result;
	}

	/**
	 * Same bit layout as packDateTime but taken from the current clock; a year since 2000 above 63
	 * loses its high bits.
	 */
	private static String generateTimestampHex() {
		Calendar cal = Calendar.getInstance();
		int y = cal.get(Calendar.YEAR) - 2000;
		int m = cal.get(Calendar.MONTH) + 1;
		int d = cal.get(Calendar.DATE);
		int h = cal.get(Calendar.HOUR_OF_DAY);
		int minu = cal.get(Calendar.MINUTE);
		int s = cal.get(Calendar.SECOND) & 0x3f;
		int i = (y << 26) & 0xfc000000;
		i |= (m << 22) & 0x03c00000;
		i |= (d << 17) & 0x003e0000;
		i |= (h << 12) & 0x0001F000;
		i |= (minu << 6) & 0x00000FC0;
		i |= s;
		String result = toPaddedHex(i, 8);
		return result;
	}

	/**
	 * XORs all bytes. Signed bytes sign-extend, so the int may be negative, but toPaddedHex keeps
	 * the low two digits: bytes 0x80 and 0x01 give -128 ^ 1 = -127, written "81".
	 */
	public static String computeChecksum(String hex){
		int checksum = 0;
		byte[] byteArray = hexToBytes(hex);
		for(int i = 0; i < byteArray.length; i++){
			checksum = checksum ^ byteArray[i];
		}
		return toPaddedHex(checksum, 2);
	}

	public static String buildFrameWithHash3(String meta, String cmd){
		StringBuilder body = new StringBuilder(prefixIfLengthEight(meta, cmd));
		body.append(cmd);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * The meta text is always included, and the number follows the command as two bytes.
	 */
	public static String buildFrameWithPaddedInt(String meta, String cmd, int number){
		StringBuilder body = new StringBuilder(meta);
		body.append(cmd);
		body.append(toPaddedHex(number, 4));
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * Order is meta, data, cmd and then the current packed time; there is no eight-character
	 * check.
	 */
	public static String buildFrameWithStrings2(String meta, String cmd, String data) {
		StringBuilder body = new StringBuilder(meta);
		body.append(data);
		body.append(cmd);
		body.append(generateTimestampHex());
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	public static List parseSegmentF(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		return result;
	}

	/**
	 * Joins meta and cmd unconditionally before adding the length and checksum.
	 */
	public static String buildRawFrame(String meta, String cmd) {
		StringBuilder sb = new StringBuilder("");
		sb.append(meta);
		sb.append(cmd);
		String size = toPaddedHex((sb.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(sb.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(sb).toString()));
		return frame.toString();
	}

	/**
	 * The meta text is always included, followed by the command and one index byte.
	 */
	public static String buildFrameWithRawByte(String meta, String cmd, int index){
		StringBuilder body = new StringBuilder("");
		body.append(meta);
		body.append(cmd);
		body.append(toPaddedHex(index, 2));
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * The prefix depends on cmd having eight characters, and the data text follows the command.
	 */
	public static String buildFrameWithRawStrings(String meta, String cmd, String data) {
		StringBuilder body = new StringBuilder("");
		body.append(prefixIfLengthEight(meta, cmd));
		body.append(cmd);
		body.append(data);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	public static List parseSegmentG(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		return result;
	}

	/**
	 * Writes at error level under the tag "Utils", and only while Constants.DEBUGGABLE is true.
	 */
	public static void logDebug(String msg) {
		if (Constants.DEBUGGABLE) {
			Log.e("Utils", msg);
		}
	}

	/**
	 * Adds only a length and a checksum around data; "0102" gives length "03" and checksum 03 ^ 01
	 * ^ 02 = 00, so the frame is "03010200".
	 */
	public static String wrapFrame(String data) {
		StringBuilder body = new StringBuilder("");
		body.append(data);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	public static String buildFrameConcat(String meta, String cmd) {
		StringBuilder body = new StringBuilder("");
		body.append(meta);
		body.append(cmd);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	/**
	 * The body opens with the fixed "0Bffaf", then the prefix, the command, "0000", the text's
	 * byte length and the text in default-charset hex.
	 */
	public static String buildFrameWithHeader(String meta, String cmd, String text) {
		String prefix = prefixIfLengthEight(meta, cmd);
		String textHex = bytesToHex(text.getBytes());
		StringBuilder buffer = new StringBuilder("0Bffaf");
		buffer.append(prefix);
		buffer.append(cmd);
		buffer.append("0000");
		buffer.append(toPaddedHex(textHex.length() / 2, 2));
		buffer.append(textHex);
		String size = toPaddedHex((buffer.toString().length() / 2 + 1), 2);
		StringBuilder sb = new StringBuilder("");
		sb.append(size);
		sb.append(buffer.toString());
		sb.append(computeChecksum((new StringBuilder(size)).append(buffer).toString()));
		return sb.toString();
	}

	public static List parseSegmentH(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		return result;
	}

	// 把16进制的日期时间解析成字符串
	private static String parseDateTimeHex(String hex) {
		try{
			long sec = Long.parseLong(hex, 16);
			int y = (int) ((sec & 0xfc000000) >> 26) + 2000;
			int m = (int) ((sec & 0x03c00000) >> 22);
			int d = (int) ((sec & 0x003e0000) >> 17);
			int hh = (int) ((sec & 0x0001f000) >> 12);
			int mm = (int) ((sec & 0x00000fc0) >> 6);
			int ss = (int) (sec & 0x0000003f);

			String result = "";
			try{
				Calendar c = Calendar.getInstance();
				// Calendar is lenient by default, so out-of-range fields roll over; month 0
				// becomes December of the previous year instead of failing.
				c.set(y, m - 1, d, hh, mm, ss);
				Date date = c.getTime();
				result = dateTimeFormat.format(date);
			}catch(Exception e){

			}
			return result;
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}

	public static String buildFrameWithHash4(String meta, String cmd){
		StringBuilder body = new StringBuilder(prefixIfLengthEight(meta, cmd));
		body.append(cmd);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder buffer = new StringBuilder("");
		buffer.append(size);
		buffer.append(body.toString());
		buffer.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return buffer.toString();
	}

	/**
	 * Same as buildFrameWithHeader except that "0001" replaces "0000" before the text length.
	 */
	public static String buildFrameWithHeader2(String meta, String cmd, String text) {
		String prefix = prefixIfLengthEight(meta, cmd);
		String textHex = bytesToHex(text.getBytes());
		StringBuilder body = new StringBuilder("0Bffaf");
		body.append(prefix);
		body.append(cmd);
		body.append("0001");
		body.append(toPaddedHex(textHex.length() / 2, 2));
		body.append(textHex);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder sb = new StringBuilder("");
		sb.append(size);
		sb.append(body.toString());
		sb.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return sb.toString();
	}

	public static List parseSegmentI(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		// The third entry is "00" unless the cleaned string is longer than 24 characters, so a
		// byte at 22–24 is read only when something follows it.
		if(24 >= cleaned.length()) {
			result.add("00");
		}
		else{
			result.add(cleaned.substring(22, 24));
		}
		return result;
	}

	/**
	 * Removes only the ASCII space character; tabs and line breaks stay.
	 */
	private static String removeSpaces(String s) {
		return s.replace(" ", "");
	}

	public static String buildFrameWithHash5(String meta, String cmd) {
		StringBuilder body = new StringBuilder(prefixIfLengthEight(meta, cmd));
		body.append(cmd);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder sb = new StringBuilder("");
		sb.append(size);
		sb.append(body.toString());
		sb.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return sb.toString();
	}

	public static String buildFrameConcat2(String meta, String cmd, String data) {
		StringBuilder body = new StringBuilder("");
		body.append(meta);
		body.append(cmd);
		body.append(data);
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder sb = new StringBuilder("");
		sb.append(size);
		sb.append(body.toString());
		sb.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return sb.toString();
	}

	public static List parseSegmentJ(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		result.add(cleaned.substring(22, 24));
		return result;
	}

	public static String buildFrameWithHash6(String meta, String cmd){
		StringBuilder buffer = new StringBuilder(prefixIfLengthEight(meta, cmd));
		buffer.append(cmd);
		String size = toPaddedHex((buffer.toString().length() / 2 + 1), 2);
		StringBuilder sb = new StringBuilder("");
		sb.append(size);
		sb.append(buffer.toString());
		sb.append(computeChecksum((new StringBuilder(size)).append(buffer).toString()));
		return sb.toString();
	}

	public static String buildFrameWithBytes(String meta, String cmd, String text){
		StringBuilder body = new StringBuilder(prefixIfLengthEight(meta, cmd));
		body.append(cmd);
		int length = text.getBytes().length;
		byte[] abyte = text.getBytes();
		body.append(toPaddedHex(length, 2));
		body.append(bytesToHex(abyte));
		String size = toPaddedHex((body.toString().length() / 2 + 1), 2);
		StringBuilder frame = new StringBuilder("");
		frame.append(size);
		frame.append(body.toString());
		frame.append(computeChecksum((new StringBuilder(size)).append(body).toString()));
		return frame.toString();
	}

	public static List parseSegmentK(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		result.add(cleaned.substring(22, 24));
		return result;
	}

	// 仅当cmd为8个字符时才使用前缀
	private static String prefixIfLengthEight(String prefix, String cmd) {
		if(cmd.length() != 8) {
			prefix = "";
		}
		return prefix;
	}

	public static List parseSegmentL(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		result.add(cleaned.substring(22, 24));
		return result;
	}

	public static List parseSegmentM(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		return result;
	}

	public static List parseSegmentN(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		return result;
	}

	/**
	 * Appends the serial and one byte, then a text of the form verHigh.verLow
	 * 20year-month-day:hour, then the byte at 34–36.
	 */
	public static List parseSegmentO(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		String verHigh = cleaned.substring(22, 24);
		String verLow = cleaned.substring(24, 26);
		String year = cleaned.substring(26, 28);
		String month = cleaned.substring(28, 30);
		String day = cleaned.substring(30, 32);
		String hour = cleaned.substring(32, 34);
		StringBuilder stringbuilder = new StringBuilder(String.valueOf(verHigh));
		stringbuilder.append(".");
		stringbuilder.append(verLow);
		stringbuilder.append(" ");
		stringbuilder.append("20");
		// The version bytes stay as hex text, but the date fields are parsed from hex and written
		// in decimal with no zero padding, so month byte "0C" appears as 12.
		stringbuilder.append(Integer.parseInt(year, 16));
		stringbuilder.append("-");
		stringbuilder.append(Integer.parseInt(month, 16));
		stringbuilder.append("-");
		stringbuilder.append(Integer.parseInt(day, 16));
		stringbuilder.append(":");
		stringbuilder.append(Integer.parseInt(hour, 16));
		result.add(stringbuilder.toString());
		result.add(cleaned.substring(34, 36));
		return result;
	}

	/**
	 * The field at 26–34 is four bytes; the others are one byte each.
	 */
	public static List parseSegmentP(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		result.add(cleaned.substring(22, 24));
		result.add(cleaned.substring(24, 26));
		result.add(cleaned.substring(26, 34));
		result.add(cleaned.substring(34, 36));
		return result;
	}

	public static List parseSegmentQ(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		result.add(cleaned.substring(22, 24));
		result.add(cleaned.substring(24, 26));
		return result;
	}

	public static List parseSegmentR(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		return result;
	}

	/**
	 * Appends the serial and eight one-byte fields, so at least 34 characters are needed.
	 */
	public static List parseSegmentS(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		result.add(cleaned.substring(22, 24));
		result.add(cleaned.substring(24, 26));
		result.add(cleaned.substring(26, 28));
		result.add(cleaned.substring(28, 30));
		result.add(cleaned.substring(30, 32));
		result.add(cleaned.substring(32, 34));
		return result;
	}

	public static List parseSegmentT(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		return result;
	}

	public static List parseSegmentU(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		return result;
	}

	public static List parseSegmentV(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		return result;
	}

	public static List parseSegmentW(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		return result;
	}

	public static List parseSegmentX(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		return result;
	}

	/**
	 * Appends the serial, one byte, two two-byte fields and five four-byte fields; the cleaned
	 * string needs at least 70 characters.
	 */
	public static List parseSegmentY(List result, String s){
		s = removeSpaces(s);
		result.add(s.substring(12, 20));
		result.add(s.substring(20, 22));
		result.add(s.substring(22, 26));
		result.add(s.substring(26, 30));
		result.add(s.substring(30, 38));
		result.add(s.substring(38, 46));
		result.add(s.substring(46, 54));
		result.add(s.substring(54, 62));
		result.add(s.substring(62, 70));
		return result;
	}

	/**
	 * Appends the serial and the one byte after it.
	 */
	public static List parseSegmentZ(List result, String data) {
		String cleaned = removeSpaces(data);
		result.add(cleaned.substring(12, 20));
		result.add(cleaned.substring(20, 22));
		return result;
	}
}
