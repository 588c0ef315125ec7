/*
 * Submitted and total assignment counts nested in StudentInfoModel; both stay 0 if the JSON omits
 * them.
 */
package com.dalbenia.paramita.model;

public class AssignmentCountsModel {

    private int AssignmentSubmittedCount;
    private int TotalCount;

    public int getAssignmentSubmittedCount() {
        return AssignmentSubmittedCount;
    }

    public int getTotalCount() {
        return TotalCount;
    }
}
