package com.sellario.MediaLib.audio.record;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records one voice clip into targetDirPath, either as AMR through MediaRecorder or as raw 16-bit
 * mono PCM through AudioRecord. Progress and results go to the VoiceRecordListener on the main
 * thread: onStart, then onAmplitude and onCountDown while recording, and finally one of
 * onComplete, toShort, onCancel or onError. Recording stops by itself when duration runs out.
 * Build it with VoiceRecorder.with(context).
 */
public class VoiceRecorder {

    private static final String TAG = "VoiceRecorder";

    /**
     * Clips shorter than this are reported through toShort and deleted.
     */
    private static final int MIN_DURATION_MS = 1000;
    // How often the amplitude is reported
    private static final int TICK_MS = 100;

    private final Context context;
    private final String targetDirPath;
    private final VoiceRecordListener listener;
    private final int duration; // seconds, 0 or less means no limit

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaRecorder mediaRecorder;
    private AudioRecord audioRecord;
    private Thread pcmThread;
    private volatile boolean isRecording = false;
    private volatile int pcmAmplitude;
    private String outputPath;
    private long startTime;
    private int lastCountDown;

    private VoiceRecorder(Builder builder) {
        this.context = builder.context;
        this.targetDirPath = builder.targetDirPath;
        this.listener = builder.listener;
        this.duration = builder.duration;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * Starts recording into targetDirPath + fileName and calls onStart.
     *
     * @param fileName        file name with its extension, e.g. "12345.amr"
     * @param recordMode      AudioRecordButton.AMR or AudioRecordButton.RAW
     * @param sampleRateInHz  sample rate for RAW; AMR (narrow band) always records at 8000 Hz
     * @throws IOException when the directory cannot be created or the recorder fails to prepare
     */
    public void startRecord(String fileName, int recordMode, int sampleRateInHz) throws IOException {
        if (isRecording) {
            return;
        }
        // Without a directory the recording goes to the app's own files dir.
        File dir = targetDirPath != null ? new File(targetDirPath) : new File(context.getFilesDir(), "VoiceRecord");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create dir " + dir);
        }
        outputPath = new File(dir, fileName).getAbsolutePath();
        if (recordMode == AudioRecordButton.AMR) {
            startAmr();
        } else if (recordMode == AudioRecordButton.RAW) {
            startRaw(sampleRateInHz);
        } else {
            return;
        }
        isRecording = true;
        startTime = SystemClock.elapsedRealtime();
        lastCountDown = -1;
        if (listener != null) {
            listener.onStart();
        }
        handler.post(tick);
    }

    private void startAmr() throws IOException {
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(outputPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (RuntimeException e) {
            // start() fails with a RuntimeException, e.g. when the microphone is busy.
            mediaRecorder.release();
            mediaRecorder = null;
            throw new IOException("MediaRecorder start failed", e);
        } catch (IOException e) {
            mediaRecorder.release();
            mediaRecorder = null;
            throw e;
        }
    }

    private void startRaw(int sampleRateInHz) throws IOException {
        final int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            throw new IOException("unsupported sample rate " + sampleRateInHz);
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            throw new IOException("AudioRecord init failed");
        }
        final FileOutputStream out;
        try {
            out = new FileOutputStream(outputPath);
        } catch (IOException e) {
            audioRecord.release();
            audioRecord = null;
            throw e;
        }
        audioRecord.startRecording();
        final AudioRecord record = audioRecord;
        pcmThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                try {
                    while (isRecording) {
                        int read = record.read(buffer, 0, buffer.length);
                        if (read < 0) {
                            postError("AudioRecord read error " + read);
                            break;
                        }
                        out.write(buffer, 0, read);
                        pcmAmplitude = maxAmplitude(buffer, read);
                    }
                } catch (IOException e) {
                    postError(e.getMessage());
                } finally {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }, TAG);
        isRecording = true;
        pcmThread.start();
    }

    /**
     * Largest absolute value of the little-endian 16-bit samples in buffer.
     */
    private static int maxAmplitude(byte[] buffer, int length) {
        int max = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = Math.abs((short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8)));
            if (sample > max) {
                max = sample;
            }
        }
        return max;
    }

    /**
     * Reports the amplitude every TICK_MS and the remaining seconds whenever they change, and
     * stops the recording when the duration has run out.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isRecording) {
                return;
            }
            int elapsed = (int) (SystemClock.elapsedRealtime() - startTime);
            if (duration > 0) {
                int remain = duration - elapsed / 1000;
                if (remain <= 0) {
                    stopRecord();
                    return;
                }
                if (remain != lastCountDown) {
                    lastCountDown = remain;
                    if (listener != null) {
                        listener.onCountDown(remain);
                    }
                }
            }
            int amplitude = mediaRecorder != null ? mediaRecorder.getMaxAmplitude() : pcmAmplitude;
            if (listener != null) {
                listener.onAmplitude(amplitudeLevel(amplitude));
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    /**
     * Maps an amplitude of 0..32767 to a level of 1..7 on a decibel scale (about 13 dB a level).
     */
    private static int amplitudeLevel(int amplitude) {
        double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
        int level = (int) (db / 90.3 * 7) + 1;
        return Math.max(1, Math.min(7, level));
    }

    private void postError(final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isRecording) {
                    release();
                    deleteOutput();
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            }
        });
    }

    /**
     * Stops and keeps the recording: onComplete gets the path and the length in whole seconds. A
     * recording under one second is deleted and reported through toShort instead.
     */
    public void stopRecord() {
        if (!isRecording) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = release();
        if (elapsed < MIN_DURATION_MS) {
            deleteOutput();
            if (listener != null) {
                listener.toShort();
            }
        } else if (!stopped) {
            deleteOutput();
            if (listener != null) {
                listener.onError("record stop failed");
            }
        } else if (listener != null) {
            listener.onComplete(outputPath, (int) (elapsed / 1000));
        }
    }

    /**
     * Stops, deletes the file and calls onCancel.
     */
    public void cancelRecord() {
        if (!isRecording) {
            return;
        }
        release();
        deleteOutput();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Stops whichever recorder is running. Returns false when MediaRecorder.stop failed, which
     * happens when no data was recorded, e.g. right after start.
     */
    private boolean release() {
        isRecording = false;
        handler.removeCallbacks(tick);
        boolean stopped = true;
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                stopped = false;
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (audioRecord != null) {
            // Let the reading thread finish writing before the recorder goes away.
            try {
                pcmThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            pcmThread = null;
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        return stopped;
    }

    private void deleteOutput() {
        if (outputPath != null) {
            new File(outputPath).delete();
        }
    }

    /**
     * Returns a path a MediaPlayer can play. AMR files are already playable and come back as they
     * are. A RAW file (16-bit mono PCM) is written next to it as a WAV file, "x.raw" giving
     * "x.wav". Returns null when the conversion fails.
     */
    public static String getPlayableAudioFile(int recordMode, String outputPath, int sampleRateInHz) {
        if (recordMode != AudioRecordButton.RAW) {
            return outputPath;
        }
        File rawFile = new File(outputPath);
        String wavPath = outputPath.endsWith(".raw")
                ? outputPath.substring(0, outputPath.length() - 4) + ".wav"
                : outputPath + ".wav";
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(rawFile);
            out = new FileOutputStream(wavPath);
            out.write(wavHeader(rawFile.length(), sampleRateInHz, 1, 16));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return wavPath;
        } catch (IOException e) {
            Log.e(TAG, "getPlayableAudioFile: " + e.getMessage());
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The 44-byte RIFF/WAVE header for PCM data of the given length, all fields little-endian.
     */
    private static byte[] wavHeader(long dataLength, int sampleRate, int channels, int bitsPerSample) {
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        int blockAlign = channels * bitsPerSample / 8;
        byte[] header = new byte[44];
        writeString(header, 0, "RIFF");
        writeInt(header, 4, (int) (dataLength + 36));
        writeString(header, 8, "WAVE");
        writeString(header, 12, "fmt ");
        writeInt(header, 16, 16);           // size of the fmt chunk
        writeShort(header, 20, 1);          // PCM
        writeShort(header, 22, channels);
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, byteRate);
        writeShort(header, 32, blockAlign);
        writeShort(header, 34, bitsPerSample);
        writeString(header, 36, "data");
        writeInt(header, 40, (int) dataLength);
        return header;
    }

    private static void writeString(byte[] b, int offset, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[offset + i] = (byte) s.charAt(i);
        }
    }

    private static void writeInt(byte[] b, int offset, int value) {
        b[offset] = (byte) value;
        b[offset + 1] = (byte) (value >> 8);
        b[offset + 2] = (byte) (value >> 16);
        b[offset + 3] = (byte) (value >> 24);
    }

    private static void writeShort(byte[] b, int offset, int value) {
        b[offset] = (byte) value;
        b[offset + 1] = (byte) (value >> 8);
    }

    public static class Builder {
        private final Context context;
        private String targetDirPath;
        private VoiceRecordListener listener;
        private int duration;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Directory the recordings are written to.
         */
        public Builder setTargetDirPath(String targetDirPath) {
            this.targetDirPath = targetDirPath;
            return this;
        }

        public Builder setListener(VoiceRecordListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Maximum length in seconds; 0 or less records until stopRecord.
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public VoiceRecorder build() {
            return new VoiceRecorder(this);
        }
    }
}
