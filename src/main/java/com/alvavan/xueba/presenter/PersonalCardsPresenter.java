package com.alvavan.xueba.presenter;

import android.content.Context;

import com.alvavan.xueba.bean.PersonalCards;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.contract.PersonalCardsListener;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

/**
 * Loads a user's personal card, by IM account or by user id, and hands it to the screen to open.
 */
public class PersonalCardsPresenter {
    private final PersonalCardsListener view;

    public PersonalCardsPresenter(PersonalCardsListener view) {
        this.view = view;
    }

    /** The card of the user behind an IM account. */
    public void loadPersonalCards(String faccid) {
        RequestParams params = new RequestParams();
        params.put("faccid", faccid);
        load(null, params);
    }

    /** The card of a user id; a masterid above 0 marks a tutor's card. */
    public void loadPersonalCards(Context context, String uid, int type, long masterid) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("type", type);
        if (masterid > 0) {
            params.put("masterid", masterid);
        }
        load(context, params);
    }

    private void load(Context context, RequestParams params) {
        RequestHandle handle = HttpClientPool.getInstance().get(ApiUrls.PERSONAL_CARDS, params,
                new PersonalCardsHandler(context, view));
        view.showDialog("加载中...", handle);
    }

    static class PersonalCardsHandler extends ResponseHandler<PersonalCards> {
        private final PersonalCardsListener view;

        PersonalCardsHandler(Context context, PersonalCardsListener view) {
            super(context);
            this.view = view;
        }

        @Override
        public void onSuccess(PersonalCards data) {
            if (data != null) {
                view.openPersonalCards(data);
            }
        }

        @Override
        public void onFinish() {
            view.dismissDialog();
        }
    }
}
