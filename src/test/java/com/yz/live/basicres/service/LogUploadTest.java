package com.yz.live.basicres.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.LiveRoomLogger;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.stream.Stream;

import org.junit.Test;

import sollelio.GmNotify;
import sollelio.ServiceOuterClass;
import standin.rest.CommonApiServiceRoutes;

/**
 * The server asks a member's app over IM for its logs (MsgReceiver's GMPPullLogNotify):
 * UploadLogHelper uploads the app's log files to OSS and reports each one to the server.
 */
public class LogUploadTest extends StartTestBase {

    private static long logFiles() throws Exception {
        Path dir = Paths.get(LiveRoomLogger.getLogDir());
        if (!Files.isDirectory(dir)) {
            return 0;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            return files.filter(Files::isRegularFile).count();
        }
    }

    @Test
    public void theServerAsksForTheLogsOverImAndTheAppUploadsThem() throws Exception {
        String base = rest.getBaseUrl();
        System.setProperty("oss.endpoint", base.substring(0, base.length() - 1));
        startLoggedIn("8613800000018");
        long uid = YzUserManager.getUid();
        await("the app's log", () -> {
            try {
                return logFiles() > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String start = format.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        String end = format.format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        im.notifyUser(uid, ServiceOuterClass.Service.admin, GmNotify.GMPPullLogNotify.newBuilder()
                .setSource(Long.parseLong(UploadLogHelper.TYPE_APP_LOG)).setStartTime(start).setEndTime(end)
                .setOptUser("operator").setResion("a member's report").build());
        await("the log reported", () -> !rest.common.logUploads.isEmpty());

        CommonApiServiceRoutes.LogUpload upload = rest.common.logUploads.get(0);
        assertEquals(uid, upload.userId);
        assertEquals(UploadLogHelper.TYPE_APP_LOG, upload.type);
        assertEquals(start, upload.startTime);
        assertEquals(end, upload.endTime);
        assertNotNull("the file on OSS", rest.file("live/" + upload.objectName));

        // the IM SDK's log of today, asked for from a time later than today's midnight
        im.notifyUser(uid, ServiceOuterClass.Service.admin, GmNotify.GMPPullLogNotify.newBuilder()
                .setSource(Long.parseLong(UploadLogHelper.TYPE_IM_XLOG)).setStartTime(format.format(new Date())).setEndTime(end)
                .setOptUser("operator").setResion("a member's report").build());
        await("the IM log reported", () -> rest.common.logUploads.stream()
                .anyMatch(imLog -> UploadLogHelper.TYPE_IM_XLOG.equals(imLog.type)));
    }
}
