package com.lorradex.parleypos;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import app.db.DatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** Shared by the tests: a fresh database per test, the Bluetooth printer stand-in, background tasks run to the end. */
public final class TestSupport {
    private TestSupport() {
    }

    /** DatabaseHelper is a static singleton that outlives each test's application. */
    public static void resetDatabase() throws Exception {
        // Clearing the singleton makes the next getInstance build a helper on the current test's
        // application.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * FileProvider keeps its roots in a static cache, built from the first test's external storage
     * folder; each test has its own folder, so the cache is emptied.
     */
    public static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Waits for the AsyncTask pool to go quiet, running the main looper meanwhile. */
    public static void finishBackgroundWork() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // A 20 s cap, so a task that never ends fails the assertions instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        // The pool must be idle on three checks in a row. Idling the looper can start a follow-up
        // task, so one empty glance may fall between tasks.
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            Thread.sleep(20);
        }
        // A last pass runs results posted by the final task.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the printer of pairPrinter has received, read once it holds expectedEnd or after five seconds. */
    public static String printedText(ByteArrayOutputStream printed, String expectedEnd) throws Exception {
        // At most 100 × 50 ms, that is five seconds.
        for (int wait = 0; wait < 100; wait++) {
            // Locks the same object the drain thread writes under.
            synchronized (printed) {
                if (printed.toString("IBM860").contains(expectedEnd)) {
                    break;
                }
            }
            Thread.sleep(50);
        }
        synchronized (printed) {
            return printed.toString("IBM860");
        }
    }

    /**
     * Turns Bluetooth on with one bonded device of this name, whose socket's written bytes are collected
     * in the returned buffer while the code prints.
     */
    public static ByteArrayOutputStream pairPrinter(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        shadowAdapter.setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowAdapter.setBondedDevices(Collections.singleton(device));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // the stand-in device hands out one socket; what the code writes to it comes out of its sink
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            InputStream sink = ((ShadowBluetoothSocket) Shadow.extract(socket)).getOutputStreamSink();
            Thread drain = new Thread(() -> {
                byte[] buffer = new byte[4096];
                try {
                    // Ends when the sink reports end of stream, or throws once the writer is gone.
                    for (int n; (n = sink.read(buffer)) > 0; ) {
                        synchronized (printed) {
                            printed.write(buffer, 0, n);
                        }
                    }
                } catch (IOException ended) {
                    // the writing thread is gone
                }
            });
            // A daemon thread, so a drain still blocked on read never keeps the JVM alive.
            drain.setDaemon(true);
            drain.start();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return printed;
    }
}
