/*
 * Stand-in for the mp3recorder library (com.czt.mp3recorder), which no registry serves. The
 * microphone is a device: this records what the platform's AudioRecord gives (44.1 kHz mono
 * 16-bit) into the file, as it comes, without MP3 encoding. A failure to record reaches the error
 * handler as message ERROR_RECORD.
 */
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MP3Recorder {
    public static final int ERROR_RECORD = 22;
    private static final int SAMPLE_RATE = 44100;

    private final File file;
    private Handler errorHandler;
    private volatile boolean recording;
    private volatile boolean paused;
    private Thread thread;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void setErrorHandler(Handler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        final OutputStream out = new FileOutputStream(file);
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                try {
                    audioRecord.startRecording();
                    while (recording) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read < 0) {
                            throw new IOException("AudioRecord.read: " + read);
                        }
                        if (!paused && read > 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                } catch (Exception e) {
                    recording = false;
                    if (errorHandler != null) {
                        errorHandler.sendEmptyMessage(ERROR_RECORD);
                    }
                } finally {
                    audioRecord.release();
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
        thread.start();
    }

    public void stop() {
        recording = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void setPause(boolean pause) {
        this.paused = pause;
    }
}
