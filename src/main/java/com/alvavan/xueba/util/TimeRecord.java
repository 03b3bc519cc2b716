/*
 * Mutable holder of four dates: start, end, created and updated. Setters store the given Date
 * reference as is and getters return that same object, so changing a returned Date changes the
 * record.
 */
package com.alvavan.xueba.util;

import java.util.Date;

public final class TimeRecord {
    private Date startDate;
    private Date endDate;
    private Date createdDate;
    private Date updatedDate;

    public final Date getStartDate() {
        return this.startDate;
    }

    public final void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public final Date getEndDate() {
        return this.endDate;
    }

    public final void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public final Date getCreatedDate() {
        return this.createdDate;
    }

    public final void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public final Date getUpdatedDate() {
        return this.updatedDate;
    }

    public final void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }
}
