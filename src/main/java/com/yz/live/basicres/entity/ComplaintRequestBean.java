package com.yz.live.basicres.entity;

import java.io.File;

/**
 * A report against a user. The ids are kept as text because each goes out as its own form part.
 */
public class ComplaintRequestBean {
    public String informerId;
    public String reportedId;
    public String reason;
    public File reasonImage;

    public String getInformerId() {
        return informerId;
    }

    public String getReportedId() {
        return reportedId;
    }

    public String getReason() {
        return reason;
    }

    public File getReasonImage() {
        return reasonImage;
    }

    public ComplaintRequestBean(long informerId, long reportedId, String reason, File reasonImage) {
        this.informerId = String.valueOf(informerId);
        this.reportedId = String.valueOf(reportedId);
        this.reason = reason;
        this.reasonImage = reasonImage;
    }
}
