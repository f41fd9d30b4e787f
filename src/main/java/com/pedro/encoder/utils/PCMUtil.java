/*
 * Static helpers for raw PCM audio held in byte arrays, mostly 16-bit signed samples. mixPCM
 * blends two Frames by scaling each by a volume ratio, halving the sum and clamping it.
 * normalizeVolume(byte[], int, int) maps every sample through a soft-limiting table that the
 * static initializer builds once. amplifySignal doubles samples with saturation. The other helpers
 * mix 8-bit byte streams or convert between byte pairs and sample values in either byte order.
 */
package com.pedro.encoder.utils;

import com.pedro.encoder.Frame;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PCMUtil {

  private static final int USHORT_MASK = 0xffff;
  public void mixSignals() {
  }

  /**
   * Ratio reached at volume 100 in normalizeVolume(int); changing it scales every mixPCM gain
   * proportionally.
   */
  public static int VOLUME_MAX_RATIO = 10;

  private static int MAX_NEGATIVE_AMPLITUDE = 32768;
  private static int N_SHORTS = 65536; // 2^16
  /**
   * One output per possible 16-bit input, indexed by sample + 32768 so -32768..32767 becomes
   * 0..65535; filled at class load, before any method reads it.
   */
  private static final short VOLUME_NORM_LUT[] = new short[N_SHORTS];

  static {
    precomputeVolumeNormLUT();
  }

  /**
   * If either frame is null the other is returned as is, with no volume scaling (null when both
   * are). Otherwise a new Frame is built over a copy of the longer buffer, and the shorter input
   * is padded with silence.
   */
  public static Frame mixPCM(Frame bufferA, Frame bufferB, int volumeA, int volumeB) {
    if (bufferA == null && bufferB == null) {
      return null;
    }
    if (bufferA == null) {
      return bufferB;
    }
    if (bufferB == null) {
      return bufferA;
    }
    float ratioA = normalizeVolume(volumeA);
    float ratioB = normalizeVolume(volumeB);
    byte[] aBuffer = bufferA.getBuffer();
    byte[] bBuffer = bufferB.getBuffer();
    byte[] a;
    byte[] b;
    int aLen = aBuffer.length;
    int bLen = bBuffer.length;
    int tmpLen = Math.max(aLen, bLen);
    // Copy both buffers into arrays of the longer length, zero-padding the shorter one
    if (aLen != bLen) {
      a = new byte[tmpLen];
      b = new byte[tmpLen];
      System.arraycopy(aBuffer, 0, a, 0, aLen);
      System.arraycopy(bBuffer, 0, b, 0, bLen);
    } else {
      a = new byte[aLen];
      b = new byte[bLen];
      System.arraycopy(aBuffer, 0, a, 0, aLen);
      System.arraycopy(bBuffer, 0, b, 0, bLen);
    }

    // Starts from a copy of a so the loop can overwrite each sample pair in place after reading
    // it.
    byte[] mixed = new byte[a.length];
    System.arraycopy(a, 0, mixed, 0, a.length);
    // Stops at b.length - 1 so every step reads a full low/high byte pair; with an odd length the
    // final byte keeps a's value.
    for (int i = 0; i < b.length - 1; i += 2) {
      short sample1 = (short) ((mixed[i] & 0xFF) | (mixed[i + 1] << 8));
      short sample2 = (short) ((b[i] & 0xFF) | (b[i + 1] << 8));
      // The weighted sum is truncated to int and then halved by the shift. Example: at volumes 10
      // and 10 (ratios 1.0), samples 1000 and 3000 give 2000; at volume 100 (ratios 10.0) they
      // give 40000 >> 1 = 20000, while 5000 and 3000 give 40000 and clamp to 32767.
      int mixedSample = (int) ((sample1 * ratioA) + (sample2 * ratioB)) >> 1;
      if (mixedSample > 32767) mixedSample = 32767;
      else if (mixedSample < -32768) mixedSample = -32768;
      mixed[i] = (byte) (mixedSample & 0xFF);
      mixed[i + 1] = (byte) ((mixedSample >>> 8) & 0xFF);
    }
    // Offset and size are taken from bufferA.
    return new Frame(mixed, bufferA.getOffset(), bufferA.getSize());
  }

  //[0-10]
  private static float normalizeVolume(int volume) {
    // Volume 100 maps to VOLUME_MAX_RATIO, so 100 gives 10.0, 50 gives 5.0 and 10 gives 1.0.
    return volume / 100f * VOLUME_MAX_RATIO;
  }

  /**
   * Treats each byte as a signed 8-bit sample: scales both to -1..1, sums them, multiplies by 0.8
   * and clamps. The output has the shorter input's length. Example: 50 and 30 give (0.390625 +
   * 0.234375) * 0.8 = 0.5, written as 64.
   */
  public static byte[] mixTwoAudios(byte[] a, byte[] b) {
    int d;

    if (a.length > b.length)
      d = b.length;
    else
      d = a.length;

    byte[] mixed = new byte[d];
    for (int i = 0; i < d; i++) {
      float f = (float) ((a[i] / 128.0f + b[i] / 128.0f) * 0.8);
      if (f > 1.0f) f = 1.0f;
      if (f < -1.0f) f = -1.0f;
      mixed[i] = (byte) (f * 128.0f);
    }
    return mixed;
  }


  /**
   * Single output array shared by all pcmToStereo calls; each call overwrites it, and every caller
   * receives this same array.
   */
  private static final byte pcmBufferStereo[] = new byte[4096];

  /**
   * Copies the first two bytes of each bytesPerSample-byte group into consecutive pairs. Example:
   * with bytesPerSample 4, input bytes 0-1, 4-5, 8-9 land at 0-1, 2-3, 4-5; later positions keep
   * earlier contents.
   */
  public static byte[] pcmToStereo(byte[] pcmBuffer, int bytesPerSample) {
    int j = 0;
    for (int i = 0; i < pcmBuffer.length; i += bytesPerSample) {
      byte b1 = pcmBuffer[i];
      byte b2 = pcmBuffer[i + 1];
      pcmBufferStereo[j] = b1;
      pcmBufferStereo[j + 1] = b2;
      j += 2;
    }
    return pcmBufferStereo;
  }

  /**
   * Replaces each little-endian sample in buffer[offset, offset + count) with its table entry, in
   * place, and returns the same array. Example: 1000 becomes about 4347, while full-scale samples
   * stay near ±32767.
   */
  public static byte[] normalizeVolume(byte[] buffer, int offset, int count) {
    byte lByte, hByte;
    short sample;

    for (int i = offset; i < offset + count; i += 2) {
      lByte = buffer[i];
      hByte = buffer[i + 1];
      sample = (short) ((((short) hByte & 0xff) << 8) | ((short) lByte & 0xff));
      sample = VOLUME_NORM_LUT[sample + MAX_NEGATIVE_AMPLITUDE];
      buffer[i] = (byte) sample;
      buffer[i + 1] = (byte) (sample >> 8);
    }
    return buffer;
  }

  /**
   * Fills the table with sign(x) * (asym1 - flim * (1 - e^(-k|x|))) for x from -32768 to 32767.
   * Because flim is negative, the curve rises with slope about 4.66 near zero and flattens toward
   * |flim|, reaching roughly 32767 at full scale. Zero maps to zero since signum(0) is 0.
   */
  private static void precomputeVolumeNormLUT() {
    double x;
    for (int i = 0; i < N_SHORTS; i++) {
      x = i - MAX_NEGATIVE_AMPLITUDE;
      double sig = Math.signum(x);
      double flim = -33095.02724529572;        // soft vol limit
      double asym1 = 1.240769e-22;

      VOLUME_NORM_LUT[i] = (short) (sig * (asym1 - flim
              * (1 - (Math.exp(-0.0001408133 * x * sig)))));
    }
  }

  /**
   * Doubles each 16-bit little-endian sample in the first len bytes, in place. Results saturate at
   * 32767 or -32768, and values are rounded to the nearest. Example: 1000 becomes
   * 2000, -1000 becomes -2000, and 20000 becomes 32767.
   */
  public static void amplifySignal(byte[] buffer, int len) {
    //增大增益
    float gainFactor = 2.0f;
    for (int i = 0; i < len; i += 2) {
      short val = (short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8));
      float amplifiedVal = gainFactor * val;
      // In little-endian order, 0xFF then 0x7F encode 32767, and 0x00 then 0x80 encode -32768.
      if (amplifiedVal >= Short.MAX_VALUE) {
        buffer[i] = (byte) 0xFF;
        buffer[i + 1] = (byte) 0x7F;
      } else if (amplifiedVal <= Short.MIN_VALUE) {
        buffer[i] = 0;
        buffer[i + 1] = (byte) 0x80;
      } else {
        int amplifiedIntVal = Math.round(amplifiedVal);
        buffer[i] = (byte) (amplifiedIntVal & 0xFF);
        buffer[i + 1] = (byte) ((amplifiedIntVal >> 8) & 0xFF);
      }
    }
  }

  public static void deAmplifySignal(byte[] buffer, int len) {
    //减小音量
    float gainFactor = 0.0f;
    for (int i = 0; i < len; i += 2) {
      short val = (short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8));
      float amplifiedVal = gainFactor * val;
      if (amplifiedVal >= Short.MAX_VALUE) {
        buffer[i] = (byte) 0xFF;
        buffer[i + 1] = (byte) 0x7F;
      } else if (amplifiedVal <= Short.MIN_VALUE) {
        buffer[i] = 0;
        buffer[i + 1] = (byte) 0x80;
      } else {
        int amplifiedIntVal = (int) (amplifiedVal + 0.5f);
        buffer[i] = (byte) (amplifiedIntVal & 0xFF);
        buffer[i + 1] = (byte) ((amplifiedIntVal >> 8) & 0xFF);
      }
    }
  }

  public static byte[] mix(byte[] mic, byte[] backGround, int micLen, int backGroundLen, boolean bigEndian) {
    int tmpLen = Math.max(micLen, backGroundLen);
    byte[] a;
    byte[] b;
    // Copy both buffers into arrays of the longer length, zero-padding the shorter one
    if (micLen != backGroundLen) {
      a = new byte[tmpLen];
      b = new byte[tmpLen];
      System.arraycopy(mic, 0, a, 0, micLen);
      System.arraycopy(backGround, 0, b, 0, backGroundLen);
    } else {
      a = new byte[micLen];
      b = new byte[backGroundLen];
      System.arraycopy(mic, 0, a, 0, micLen);
      System.arraycopy(backGround, 0, b, 0, backGroundLen);
    }

    int[] aInt = toSamples(a, bigEndian);
    int[] bInt = toSamples(b, bigEndian);

    // TODO 合并处理
    int[] c = new int[aInt.length];
    for (int i = 0, j = c.length; i < j; i++) {
      c[i] = aInt[i];
    }

    return toBytes(c, bigEndian);

  }


  /**
   * ByteArray 转 Int 内部调用
   *
   * @param data   数据
   * @param offset 偏移
   * @param len    长度
   */
  private static int byteToIntLittleEndian(byte[] data, int offset, int len) {
    // Only the last, most significant byte is sign-extended, and the cast to short keeps two-byte
    // results in -32768..32767. Example: 0x34, 0x12 gives 4660; 0x00, 0xFF gives -256.
    int s = 0;
    for (int i = 0; i < len; i++) {
      if (i != len - 1) {
        s |= (data[offset + i] & 0xff) << (i * 8);
      } else {
        s |= (data[offset + i]) << (i * 8);
      }
    }
    return (short) s;
  }

  /**
   * ByteArray 转 Int 内部调用
   *
   * @param data   数据
   * @param offset 偏移
   * @param len    长度
   */
  private static int byteToIntBigEndian(byte[] data, int offset, int len) {
    // Same as the little-endian form, but the first byte is the most significant and keeps its sign.
    int s = 0;
    // Example: 0x12, 0x34 gives 4660; 0xFF, 0x00 gives -256.
    for (int i = 0; i < len; i++) {
      if (i != 0) {
        s |= (data[offset + i] & 0xff) << ((len - i - 1) * 8);
      } else {
        s |= (data[offset + i]) << ((len - i - 1) * 8);
      }
    }
    return (short) s;
  }

  private static int[] toSamples(byte[] de, boolean bigEndian) {
    int len = de.length / 2;
    if (len % 2 != 0) {
      throw new IllegalArgumentException("For 16 bit audio, length must be even: " + len);
    }
    int[] result = new int[len];

    for (int i = 0; i < result.length; i++) {
      result[i] = bigEndian ? byteToIntBigEndian(de, i * 2, 2) : byteToIntLittleEndian(de, i * 2, 2);
    }

    return result;
  }


  /**
   * Each int contributes its low 16 bits as two bytes in the chosen order, the reverse of
   * toSamples(byte[], boolean).
   */
  private static byte[] toBytes(int[] shorts, boolean bigEndian) {
    byte[] bytes = new byte[shorts.length * 2];
    for (int i = 0; i < shorts.length; i++) {
      byte[] sampleBytes = bigEndian ? intToByteBigEndian(shorts[i], 2) : intToByteLittleEndian(shorts[i], 2);
      System.arraycopy(sampleBytes, 0, bytes, i * 2, sampleBytes.length);
    }
    return bytes;
  }

  /**
   * 将Int数据转换为byte数组
   *
   * @param value 数据
   * @param len   返回字节长度
   */
  private static byte[] intToByteLittleEndian(int value, int len) {
    // Low byte first: 4660 with len 2 gives 0x34, 0x12, and -256 gives 0x00, 0xFF.
    byte[] b = new byte[len];
    for (int i = 0; i < len; i++) {
      b[i] = (byte) ((value >>> i * 8) & 0xff);//向右移8位
    }
    return b;

  }

  /**
   * 将Int数据转换为byte数组
   *
   * @param value 数据
   * @param len   返回字节长度
   */
  private static byte[] intToByteBigEndian(int value, int len) {
    // High byte first: 4660 with len 2 gives 0x12, 0x34.
    byte[] b = new byte[len];
    for (int i = 0; i < len; i++) {
      b[i] = (byte) ((value >>> (len - i - 1) * 8) & 0xff);//向右移8位
    }
    return b;
  }

  private static short[] toSamples(byte[] de) {
    int len = de.length / 2;
    if (len % 2 != 0) {
      throw new IllegalArgumentException("For 16 bit audio, length must be even: " + len);
    }
    short[] result = new short[len];

    for (int i = 0; i < result.length; i++) {
      result[i] = convertToShort(de[i * 2], de[i * 2 + 1]);
    }

    return result;
  }

  private static byte[] toBytes(short[] shorts) {
    byte[] bytes = new byte[shorts.length * 2];
    for (int i = 0; i < shorts.length; i++) {
      byte[] bb = convertToByte(shorts[i]);
      bytes[2 * i] = bb[0];
      bytes[2 * i + 1] = bb[1];
    }
    return bytes;
  }

  /**
   * ByteBuffer.allocate starts in big-endian order, so b1 becomes the high byte: 0x12, 0x34 gives
   * 4660.
   */
  public static short convertToShort(byte b1, byte b2) {
    ByteBuffer bb = ByteBuffer.allocate(2);
    bb.put(b1);
    bb.put(b2);
    //Sets this buffer's position to zero：将缓冲区的位置设置为零
    ((Buffer) bb).rewind();
    return bb.getShort();
  }

  /**
   * Low byte first: 4660 gives {0x34, 0x12}.
   */
  public static byte[] convertToByte(short value) {
    return new byte[]{(byte) (value & 0xff), (byte) ((value >> 8) & 0xff)};
  }
}
