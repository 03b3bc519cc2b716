package com.alvavan.xueba.contract;

import com.alvavan.xueba.bean.PersonalCards;
import com.loopj.android.http.RequestHandle;

/**
 * A screen that opens personal cards loaded by PersonalCardsPresenter, showing a loading dialog in
 * the meantime.
 */
public interface PersonalCardsListener {
    void openPersonalCards(PersonalCards personalCards);

    void showDialog(String msg, RequestHandle handle);

    void dismissDialog();
}
