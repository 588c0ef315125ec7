/*
 * Two callbacks, each handed the StudentInfoModel of the profile the user acted on.
 */
package com.dalbenia.paramita.interfaces;

import com.dalbenia.paramita.model.StudentInfoModel;

public interface ProfileDetailsListener {

    void navigateToNextScreen(StudentInfoModel studentInfoModel);

    void onProfileClickListener(StudentInfoModel studentInfoModel);
}
