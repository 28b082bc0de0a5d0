/*
 * Presenter that turns view requests into form-encoded calls on a PSimHomeModel and hands the
 * results back to the attached PSimHomeContract.View. Most methods follow one path: return early
 * when no view is attached, build an OkHttp FormBody from the arguments, take the model's Flowable
 * through PsimRxScheduler.Flo_io_main() and view.disposeAuto(), then send the response to a
 * matching view callback and any Throwable to view.onErrOcurred. Optional fields are usually
 * skipped when TextUtils.isEmpty is true, and required ones are added directly. The only state
 * held here is the model plus the inherited view, which most callbacks check again because they
 * run after the request returns. A few methods also read or write the PsimUserInstance singleton,
 * and getTimeData builds its list locally instead of calling the model.
 */
package com.gallalio.simple.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.PSimHomeModel;
import com.gallalio.simple.model.entity.PSimAIUserStatus;
import com.gallalio.simple.model.entity.PSimAiHomeData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimChatResponse;
import com.gallalio.simple.model.entity.PSimGetExpertPlan;
import com.gallalio.simple.model.entity.PSimHomeRecommendData;
import com.gallalio.simple.model.entity.PSimInfo;
import com.gallalio.simple.model.entity.PSimLeagueMatchBean;
import com.gallalio.simple.model.entity.PSimListBean;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimPersonalAnchorInfo;
import com.gallalio.simple.model.entity.PSimRaceTagBean;
import com.gallalio.simple.model.entity.PSimSearchAllMatchScoreBean;
import com.gallalio.simple.model.entity.PSimSearchTimeBean;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.model.entity.PSimSportMatchList;
import com.gallalio.simple.model.entity.PSimSportMatchScoreList;
import com.gallalio.simple.net.PsimRxScheduler;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Presenter for the home contract. The view field and isViewAttached() used by every network
 * method come from PSimBasePresenter.
 */
public class PSimHomePresenter extends PSimBasePresenter<PSimHomeContract.View> implements PSimHomeContract.Presenter {
    /**
     * Data source for all network requests in this class. It is final and assigned once in the
     * constructor, so one presenter always uses the same model instance.
     */
    private final PSimHomeContract.Model model;

    public PSimHomePresenter() {
        // Each presenter creates its own PSimHomeModel. The reference is private and is not handed
        // out anywhere in this class.
        model = new PSimHomeModel();
    }

    /**
     * Adds a member to a chat group through an invite link, so is_via_invite_link is always sent
     * as "1". inviter_id, invitee_id and chat_group_id are each added only when non-empty. A null
     * or "" id is left out of the form rather than sent blank.
     */
    @Override
    public void addGroupMember(String chat_group_id, String invitee_id, String inviter_id) {
        // With no attached view there is nowhere to deliver the result, so no request is made.
        // Most methods below start with the same guard.
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add("is_via_invite_link", "1");
        if (!TextUtils.isEmpty(inviter_id)) {
            params.add("inviter_id", inviter_id);
        }
        if (!TextUtils.isEmpty(invitee_id)) {
            params.add("invitee_id", invitee_id);
        }
        if (!TextUtils.isEmpty(chat_group_id)) {
            params.add("chat_group_id", chat_group_id);
        }
        // The model's Flowable goes through PsimRxScheduler.Flo_io_main() and is then converted
        // with view.disposeAuto() before subscribing. Every model call in this class uses this
        // same chain.
        model.addGroupMember(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    // This callback runs after the network call returns, and the view may have
                    // been cleared by then. It is checked again before any view method is called.
                    if (view == null) {
                        return;
                    }
                    // The whole response is handed over with no isSuccess check, so the view has
                    // to read the status itself.
                    view.addGroupMember(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Both values are added unconditionally, and OkHttp's FormBody.Builder.add throws
     * NullPointerException on a null value. Callers must therefore pass a non-null liveid and
     * operate_uid.
     */
    public void addOperateFriend(String liveid, String operate_uid) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder()
                .add("operate_uid", operate_uid)
                .add("liveid", liveid);
        model.addOperateFriend(params.build())
                .compose(PsimRxScheduler.<PSimBaseResponse<String>>Flo_io_main())
                .to(view.<PSimBaseResponse<String>>disposeAuto())
                .subscribe(response -> {
                            // On success only the data payload reaches the view; otherwise the
                            // server message is toasted through PsimToastUtils. Neither callback
                            // here checks view again, so both rely on it still being set when the
                            // response arrives.
                            if (response.isSuccess()) {
                                view.addOperateFriend(response.getData());
                            } else {
                                PsimToastUtils.showT(response.getMsg());
                            }
                            // The progress indicator is hidden for both a successful and a failed
                            // status. This method does not show it; it only closes one the caller
                            // may have opened.
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * Sends an empty form, so the caller supplies no parameters for this endpoint.
     */
    @Override
    public void addSendCommentStage() {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();

        model.addSendCommentStage(params.build())
                .compose(PsimRxScheduler.<PSimBaseResponse<String>>Flo_io_main())
                .to(view.<PSimBaseResponse<String>>disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    // Only a successful response reaches the view. A failed status is dropped with
                    // no toast and no error callback, and only a thrown error is reported.
                    if (response.isSuccess()) {
                        view.addSendCommentStage(response);
                    }
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Same shape as addSendCommentStage but against a different endpoint: an empty form, with the
     * view notified only on success.
     */
    @Override
    public void addWatchLiveStage() {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        model.addWatchLiveStage(params.build())
                .compose(PsimRxScheduler.<PSimBaseResponse<String>>Flo_io_main())
                .to(view.<PSimBaseResponse<String>>disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    if (response.isSuccess()) {
                        view.addWatchLiveStage(response);
                    }
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }


    @Override
    public void attentAnchor(String anchorId, String type) {
        // If the view is detached or either argument is null, the method does nothing. This also
        // keeps null values away from FormBody.Builder.add. anchorId is sent under the key
        // anchorid.
        if (isViewAttached() && anchorId != null && type != null) {
            model.attentAnchor(new FormBody.Builder()
                            .add("anchorid", anchorId)
                            .add("type", type).build())
                    .compose(PsimRxScheduler.Flo_io_main())
                    .to(view.disposeAuto())
                    .subscribe(response -> {
                                if (view == null) {
                                    return;
                                }
                                // A failed status is shown through the view's own showMgs instead
                                // of a toast. Progress is hidden on the success, failure and error
                                // paths alike.
                                if (response.isSuccess()) {
                                    view.attentAnchor(response);
                                } else {
                                    view.showMgs(response.getMsg());
                                }
                                view.hidePSimProgress();
                            },
                            throwable -> {
                                if (view == null) {
                                    return;
                                }
                                view.onErrOcurred(throwable);
                                view.hidePSimProgress();
                            });
        }
    }

    @Override
    public void attentAnchorFollow(String anchorId, String type, String isFollow) {
        // Posts to the same model endpoint as attentAnchor but adds notify from isFollow and
        // reports to attentAnchorFollow, so the two results reach different view callbacks. All
        // three arguments must be non-null, or nothing is sent.
        if (isViewAttached() && anchorId != null && type != null && isFollow != null) {
            model.attentAnchor(new FormBody.Builder()
                            .add("anchorid", anchorId)
                            .add("type", type)
                            .add("notify", isFollow)
                            .build())
                    .compose(PsimRxScheduler.Flo_io_main())
                    .to(view.disposeAuto())
                    .subscribe(response -> {
                                if (view == null) {
                                    return;
                                }
                                if (response.isSuccess()) {
                                    view.attentAnchorFollow(response);
                                } else {
                                    view.showMgs(response.getMsg());
                                }
                                view.hidePSimProgress();
                            },
                            throwable -> {
                                if (view == null) {
                                    return;
                                }
                                view.onErrOcurred(throwable);
                                view.hidePSimProgress();
                            });
        }
    }

    /**
     * Picks the endpoint by sport_id: 1 uses attentMatch, 2 uses attentBasketballMatch, and any
     * other value uses attentDJMatch with sub_sport_id added. For example, sport_id 3 with
     * sub_sport_id "5" posts matchid, type and sub_sport_id=5 to attentDJMatch.
     */
    @Override
    public void attentMatch(String matchId, int sport_id, String type, String sub_sport_id) {
        if (!isViewAttached()) {
            return;
        }
        // matchid and type are added before the branch so all three endpoints receive them. Both
        // must be non-null.
        FormBody.Builder builder = new FormBody.Builder()
                .add("matchid", matchId)
                .add("type", type);
        Flowable<PSimBaseResponse> sourceObservable;
        if (sport_id == 1) {
            sourceObservable = model.attentMatch(builder.build());
        } else if (sport_id == 2) {
            sourceObservable = model.attentBasketballMatch(builder.build());
        } else {
            // sub_sport_id is added only on this branch. It may be null when sport_id is 1 or 2
            // but must be non-null here.
            builder.add("sub_sport_id", sub_sport_id);
            sourceObservable = model.attentDJMatch(builder.build());
        }
        sourceObservable.compose(PsimRxScheduler.<PSimBaseResponse>Flo_io_main())
                .to((view.<PSimBaseResponse>disposeAuto()))
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    // Success is forwarded to the view. A failed status is not reported; only the
                    // progress is hidden.
                    if (response.isSuccess()) {
                        view.attentMatch(response);
                    }
                    view.hidePSimProgress();
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    @Override
    public void availablePackage(String anchorid, String not_only_room) {
        if (!isViewAttached()) {
            return;
        }
        model.availablePackage(new FormBody.Builder()
                        .add("anchorid", anchorid)
                        .add("not_only_room", not_only_room).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            // A failed status is toasted through PsimToastUtils rather than sent
                            // to the view. Progress is hidden after success, failure and error.
                            if (response.isSuccess()) {
                                view.availablePackage(response);
                            } else {
                                PsimToastUtils.showT(response.getMsg());
                            }

                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * member_list[] and images[] use array-style key names, but each carries the single string
     * passed in. All four fields are optional and are dropped when null or empty.
     */
    @Override
    public void banGroupMemberApply(String chat_group_id, String member_list, String description, String images) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(member_list)) {
            params.add("member_list[]", member_list);
        }
        if (!TextUtils.isEmpty(description)) {
            params.add("description", description);
        }
        if (!TextUtils.isEmpty(chat_group_id)) {
            params.add("chat_group_id", chat_group_id);
        }
        if (!TextUtils.isEmpty(images)) {
            params.add("images[]", images);
        }

        model.banGroupMemberApply(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    // The response goes to the view whatever its status, so the view decides how
                    // to present a failed application.
                    view.banGroupMemberApply(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Sends an empty form. The raw response, successful or not, is handed to
     * view.checkFirstVipAward.
     */
    @Override
    public void checkFirstVipAward() {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();

        model.checkFirstVipAward(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.checkFirstVipAward(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Sends an empty form and passes the unchecked response to view.checkInviteActivity. Progress
     * is not touched here.
     */
    @Override
    public void checkInviteActivity() {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();

        model.checkInviteActivity(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.checkInviteActivity(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * recheckin is sent as its decimal string, so 1 becomes "1". The view receives the full
     * response through getCheckIn with no success check, and progress is hidden afterwards.
     */
    @Override
    public void checkin(int recheckin) {
        if (!isViewAttached()) {
            return;
        }
        model.checkin(new FormBody.Builder()
                        .add("recheckin", String.valueOf(recheckin)).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getCheckIn(response);
                    view.hidePSimProgress();
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * Each of the five fields is added only when non-empty, so an announcement without images
     * simply omits that key. Here images is a plain key, unlike the images[] key used by
     * banGroupMemberApply and forbidSendMessage.
     */
    @Override
    public void createAnnouncement(String chat_group_id, String title, String content, String created_by, String images) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(chat_group_id)) {
            params.add("chat_group_id", chat_group_id);
        }
        if (!TextUtils.isEmpty(title)) {
            params.add("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            params.add("content", content);
        }
        if (!TextUtils.isEmpty(created_by)) {
            params.add("created_by", created_by);
        }
        if (!TextUtils.isEmpty(images)) {
            params.add("images", images);
        }

        model.createAnnouncement(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.createAnnouncement(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * payment_id is omitted when paymentId is null or empty, which leaves an empty form. The
     * response goes to the view without a status check.
     */
    @Override
    public void createOrder(String paymentId) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(paymentId)) {
            params.add("payment_id", paymentId);
        }

        model.createOrder(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.createOrder(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * id is omitted when null or empty. Otherwise this matches createOrder, reporting to
     * createVIPOrder instead.
     */
    @Override
    public void createVIPOrder(String id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(id)) {
            params.add("id", id);
        }

        model.createVIPOrder(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.createVIPOrder(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Only null is filtered here, not an empty string, so an empty id is still sent as an empty
     * annoucement_id field.
     */
    @Override
    public void deleteAnnouncement(String annoucement_id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (annoucement_id != null) {
            params.add("annoucement_id", annoucement_id);
        }

        model.deleteAnnouncement(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.deleteAnnouncement(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * member_list is sent under the plain key here, not the member_list[] key used by
     * banGroupMemberApply and forbidSendMessage.
     */
    @Override
    public void deleteGroupMember(String chat_group_id, String member_list) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(member_list)) {
            params.add("member_list", member_list);
        }
        if (!TextUtils.isEmpty(chat_group_id)) {
            params.add("chat_group_id", chat_group_id);
        }

        model.deleteGroupMember(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.deleteGroupMember(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * All five fields are optional and skipped when empty. member_list and images go out under
     * array-style keys.
     */
    @Override
    public void forbidSendMessage(String chat_group_id, String member_list, String mute_time, String description, String images) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(images)) {
            params.add("images[]", images);
        }
        if (!TextUtils.isEmpty(description)) {
            params.add("description", description);
        }
        if (!TextUtils.isEmpty(mute_time)) {
            params.add("mute_time", mute_time);
        }
        if (!TextUtils.isEmpty(member_list)) {
            params.add("member_list[]", member_list);
        }
        if (!TextUtils.isEmpty(chat_group_id)) {
            params.add("chat_group_id", chat_group_id);
        }

        model.forbidSendMessage(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    // mute_time is passed back to the view with the response, even when it was
                    // empty and therefore not sent. The view can then tell which duration the
                    // result belongs to.
                    view.forbidSendMessage(response, mute_time);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * type is required non-null and is handed back to the view with a successful response. Neither
     * callback checks view again.
     */
    @Override
    public void freeVipSenderHandle(String type) {
        if (!isViewAttached()) {
            return;
        }

        model.freeVipSenderHandle(new FormBody.Builder().add("type", type).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (response.isSuccess()) {
                                view.freeVipSenderHandle(type, response);
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * id is added unconditionally and must be non-null. The response is forwarded without a status
     * check, and progress is hidden afterwards.
     */
    @Override
    public void getActivityDetail(String id) {
        if (!isViewAttached()) {
            return;
        }
        model.getActivityDetail(new FormBody.Builder().add("id", id).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            view.getActivityDetail(response);
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * listType is sent under list_type and must be non-null. The whole response goes to
     * getActivityList.
     */
    @Override
    public void getActivityList(String listType) {
        if (!isViewAttached()) {
            return;
        }
        model.getActivityList(new FormBody.Builder().add("list_type", listType).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            view.getActivityList(response);
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * The type field is optional and is sent only when problemType is non-empty. problemType
     * itself, even when empty, is passed back to the view together with the data.
     */
    @Override
    public void getAiUserStatus(String problemType) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(problemType)) {
            builder.add("type", problemType);
        }
        model.getAiUserStatus(builder.build())
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimAIUserStatus>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimAIUserStatus>>disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    if (response.isSuccess()) {
                        view.getAiUserStatus(problemType, response.getData());
                    } else {
                        // A failed status appears only as a short ToastUtils message with the
                        // server text; the view gets no callback.
                        ToastUtils.showShort(response.getMsg());
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onErrOcurred(throwable);
                        // Errors are reported twice: first to the view, then, when a throwable
                        // exists, as a toast of its message.
                        if (throwable != null) {
                            ToastUtils.showShort(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * anchorId goes out as anchorid and must be non-null. Only a successful response reaches
     * getAnchorMatch, but progress is hidden either way.
     */
    @Override
    public void getAnchorMatch(String anchorId) {
        if (!isViewAttached()) {
            return;
        }

        model.getAnchorMatch(new FormBody.Builder().add("anchorid", anchorId).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getAnchorMatch(response);
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * chat_group_id is optional. The response is forwarded unchecked, and progress is not touched.
     */
    @Override
    public void getAnnouncements(String chat_group_id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(chat_group_id)) {
            params.add("chat_group_id", chat_group_id);
        }

        model.getAnnouncements(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getAnnouncements(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Requests followed anchors 20 per page, with haslive sent as given. The three
     * getAttentAnchors variants share one model call and differ only in size and in which view
     * callback receives the data.
     */
    @Override
    public void getAttentAnchors(int page, int haslive) {
        if (!isViewAttached()) {
            return;
        }
        model.getAttentAnchors(new FormBody.Builder()
                        .add("page", page + "")
                        .add("haslive", haslive + "")
                        .add("size", "20")
                        .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                // Success delivers only the data through setAttentUser. A failed
                                // status goes to showMgs, and progress is hidden in both cases.
                                view.setAttentUser(response.getData());
                            } else {
                                view.showMgs(response.getMsg());
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * Same request as getAttentAnchors but with size 1000, so a single page can hold up to 1000
     * entries. Results still go to setAttentUser.
     */
    @Override
    public void getAttentAnchorsHaslive(int page, int haslive) {
        if (!isViewAttached()) {
            return;
        }
        model.getAttentAnchors(new FormBody.Builder()
                        .add("page", page + "")
                        .add("haslive", haslive + "")
                        .add("size", "1000")
                        .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.setAttentUser(response.getData());
                            } else {
                                view.showMgs(response.getMsg());
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * Also uses size 1000, but the data goes to setAttentUserNo instead of setAttentUser. This is
     * the only difference from getAttentAnchorsHaslive.
     */
    @Override
    public void getAttentAnchorsNo(int page, int hasLive) {
        if (!isViewAttached()) {
            return;
        }
        model.getAttentAnchors(new FormBody.Builder()
                        .add("page", page + "")
                        .add("haslive", hasLive + "")
                        .add("size", "1000")
                        .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.setAttentUserNo(response.getData());
                            } else {
                                view.showMgs(response.getMsg());
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * Only a null user_id is skipped, so an empty string is still sent as an empty field.
     */
    @Override
    public void getAttentGroupList(String user_id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (user_id != null) {
            params.add("user_id", user_id);
        }

        model.getAttentGroupList(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getAttentGroupList(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * page and size are always sent, while start_date, end_date and is_not_start are sent only
     * when non-empty. isFirstPage is never sent; it travels back to the view together with page
     * and the data.
     */
    @Override
    public void getBosArrayData(int page, boolean isFirstPage, int size, String start_date,
                                String end_date, String is_not_start) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add("page", page + "");
        params.add("size", size + "");
        if (!TextUtils.isEmpty(start_date)) {
            params.add("start_date", start_date);
        }
        if (!TextUtils.isEmpty(end_date)) {
            params.add("end_date", end_date);
        }
        if (!TextUtils.isEmpty(is_not_start)) {
            params.add("is_not_start", is_not_start);
        }

        model.getBosArrayData(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    // On a failed status the view receives nothing and only a short toast with the
                    // server message appears. A thrown error goes to onErrOcurred without a toast.
                    if (response.isSuccess()) {
                        view.getBosArrayData(page, isFirstPage, response.getData());
                    } else {
                        ToastUtils.showShort(response.getMsg());
                    }
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });


    }

    /**
     * is_hot, is_jc, is_bd and has_report are sent only when non-empty and not "0", so "0"
     * switches a filter off rather than reaching the server. For example, is_hot "1" with is_jc
     * "0" produces is_hot=1 and no is_jc field at all.
     */
    @Override
    public void getColdIndexData(int page, boolean isFirstPage, int size, String start_date, String end_date,
                                 String has_report, String is_hot, String is_jc, String is_bd, String is_not_start) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add("page", page + "");
        params.add("size", size + "");
        // is_not_start has no "0" exclusion, unlike the flags below, so "0" is sent as given.
        if (!TextUtils.isEmpty(is_not_start)) {
            params.add("is_not_start", is_not_start);
        }
        if (!TextUtils.isEmpty(is_hot) && !"0".equals(is_hot)) {
            params.add("is_hot", is_hot);
        }
        if (!TextUtils.isEmpty(is_jc) && !"0".equals(is_jc)) {
            params.add("is_jc", is_jc);
        }
        if (!TextUtils.isEmpty(is_bd) && !"0".equals(is_bd)) {
            params.add("is_bd", is_bd);
        }
        if (!TextUtils.isEmpty(has_report) && !"0".equals(has_report)) {
            params.add("has_report", has_report);
        }
        if (!TextUtils.isEmpty(start_date)) {
            params.add("start_date", start_date);
        }
        if (!TextUtils.isEmpty(end_date)) {
            params.add("end_date", end_date);
        }

        model.getColdIndexData(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    if (response.isSuccess()) {
                        // page and isFirstPage are returned with the data. They are not read from
                        // the response.
                        view.getColdIndexData(page, isFirstPage, response.getData());
                    } else {
                        ToastUtils.showShort(response.getMsg());
                    }
                }, throwable -> {
                    // Errors go to the view and, when a throwable exists, are also toasted with
                    // its message.
                    if (view != null) {
                        view.onErrOcurred(throwable);
                        if (throwable != null) {
                            ToastUtils.showShort(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches the common config with platform fixed at "2" and stores it in PsimUserInstance;
     * nothing is delivered to the view. getUserInfo calls this when a signed-in user's level
     * changes.
     */
    public void getCommonConfig() {
        if (!isViewAttached()) {
            return;
        }

        // The error handler only hides the progress and does not check view again before using it.
        model.getCommonConfig(new FormBody.Builder().add("platform", "2").build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            // A successful response is stored. Status 21 is also accepted, but
                            // only when it carries data, so a 21 without data leaves the stored
                            // config as it was. Any other status is ignored without a toast.
                            if (response != null && response.isSuccess()) {
                                PsimUserInstance.getInstance().setUserConfig(response.getData());
                            } else if (response != null && response.getStatus() == 21 && response.getData() != null) {
                                PsimUserInstance.getInstance().setUserConfig(response.getData());
                            }
                        },
                        throwable -> view.hidePSimProgress());
    }

    /**
     * Sends an empty form and passes the unchecked response to view.getCouponsList.
     */
    @Override
    public void getCouponsList() {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();

        model.getCouponsList(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getCouponsList(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Loads one page of matches for a date, always with size 20 and detail 1. Every filter is
     * optional, and several keys differ from the argument names: csgoTeamIds goes out as
     * csgo_teamids and kog_eventid as kog_eventids. date must be non-null.
     */
    @Override
    public void getDateMatch(int page, String date, String footballEventids, String basketballEventids, String isfinished,
                             String isfc, String ishot, String use_recommend, String key, String league_eventid,
                             String kog_eventid, String csgoTeamIds, String dota2_eventids) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add("page", String.valueOf(page))
                .add("date", date)
                .add("size", "20").add("detail", "1");
        if (!TextUtils.isEmpty(isfc)) {
            params.add("isfc", isfc);
        }
        if (!TextUtils.isEmpty(ishot)) {
            params.add("ishot", ishot);
        }
        if (!TextUtils.isEmpty(use_recommend)) {
            params.add("use_recommend", use_recommend);
        }
        if (!TextUtils.isEmpty(footballEventids)) {
            params.add("football_eventids", footballEventids);
        }
        if (!TextUtils.isEmpty(basketballEventids)) {
            params.add("basketball_eventids", basketballEventids);
        }
        if (!TextUtils.isEmpty(isfinished)) {
            params.add("isfinished", isfinished);
        }
        if (!TextUtils.isEmpty(dota2_eventids)) {
            params.add("dota2_eventids", dota2_eventids);
        }
        if (!TextUtils.isEmpty(csgoTeamIds)) {
            params.add("csgo_teamids", csgoTeamIds);
        }
        if (!TextUtils.isEmpty(kog_eventid)) {
            params.add("kog_eventids", kog_eventid);
        }
        if (!TextUtils.isEmpty(league_eventid)) {
            params.add("league_eventids", league_eventid);
        }
        // isfinished "1" asks for newest-first ordering through sort=time_rev. Any other value,
        // including empty, adds multiple_days=1 instead, so a "1" is sent both as a filter and as
        // the sort trigger.
        if ("1".equals(isfinished)) {
            params.add("sort", "time_rev");
        } else {
            params.add("multiple_days", "1");
        }

        model.getDateMatch(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                // key is used only here: it and page go back to the view with the
                                // response and are not part of the request body.
                                view.getMatchList(response, key, page);
                            } else {
                                // A failed status is reported as onErrOcurred(null), so the view's
                                // error handler must accept a null throwable.
                                view.onErrOcurred(null);
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * Same request shape as getBosArrayData: page and size are always sent and the date and start
     * filters only when non-empty, with page and isFirstPage returned to getDiffMatchData.
     */
    @Override
    public void getDiffMatchData(int page, boolean isFirstPage, int size, String start_date,
                                 String end_date, String is_not_start) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add("page", page + "");
        params.add("size", size + "");
        if (!TextUtils.isEmpty(start_date)) {
            params.add("start_date", start_date);
        }
        if (!TextUtils.isEmpty(end_date)) {
            params.add("end_date", end_date);
        }
        if (!TextUtils.isEmpty(is_not_start)) {
            params.add("is_not_start", is_not_start);
        }

        model.getDiffMatchData(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    if (response.isSuccess()) {
                        view.getDiffMatchData(page, isFirstPage, response.getData());
                    } else {
                        // A failed status is toasted; only a thrown error reaches onErrOcurred.
                        ToastUtils.showShort(response.getMsg());
                    }
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    @Override
    public void getExpertPlan(String plan_id) {
        if (!isViewAttached()) {
            return;
        }
        // Progress is shown before the request starts and is hidden after success, failure or
        // error. plan_id must be non-null.
        view.popPSimProgress();
        model.getExpertPlan(new FormBody.Builder().add("plan_id", plan_id).build())
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimGetExpertPlan>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimGetExpertPlan>>disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                // Only the data of a successful response reaches the view. A
                                // failed status produces no message.
                                view.getExpertPlan(response.getData());
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * Followers come back through setAttentUser, the same callback as followed anchors, 20 per
     * page. A view that calls both must keep track of which request it made.
     */
    @Override
    public void getFans(int page) {
        if (!isViewAttached()) {
            return;
        }
        model.getFans(new FormBody.Builder().add("page", page + "").add("size", "20").build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.setAttentUser(response.getData());
                            } else {
                                view.showMgs(response.getMsg());
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    @Override
    public void getFirstVipAward() {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();

        model.getFirstVipAward(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getFirstVipAward(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    @Override
    public void getFllowAttentMatchlist(int page, String size, int sportid, String isfinished) {
        if (!isViewAttached()) {
            return;
        }
        // sportid is not a form field; it is passed to the model alongside the body. size and
        // isfinished are strings and must be non-null.
        model.getAttentMatchlist(new FormBody.Builder()
                        .add("page", String.valueOf(page))
                        .add("size", size)
                        .add("isfinished", isfinished).build(), sportid)
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimSportMatchList>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimSportMatchList>>disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getFllowMatchList(response.getData());
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * group_id and role are both optional. The response goes to getGroupInfo unchecked.
     */
    @Override
    public void getGroupInfo(String group_id, String role) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(group_id)) {
            params.add("group_id", group_id);
        }
        if (!TextUtils.isEmpty(role)) {
            params.add("role", role);
        }

        model.getGroupInfo(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getGroupInfo(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Sends an empty form and passes the response to getHomePopAd whatever its status, then hides
     * progress.
     */
    @Override
    public void getHomePopAd() {
        if (!isViewAttached()) {
            return;
        }
        model.getHomePopAd(new FormBody.Builder().build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            view.getHomePopAd(response);
                            view.hidePSimProgress();
                        }, throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        }
                );
    }

    /**
     * Loads the first recommendation page. page is fixed at "1", channel is the psim_channel value
     * read through SPUtils, and liveallcat is "1".
     */
    public void getHomedata() {
        if (!isViewAttached()) {
            return;
        }
        // Unlike getRecommendList, this method shows progress first and passes only the data on
        // success.
        view.popPSimProgress();
        model.getRecommendList(new FormBody.Builder()
                        .add("page", "1")
                        .add("channel", SPUtils.getInstance().getString("psim_channel"))
                        .add("liveallcat", "1")
                        .build())
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimHomeRecommendData>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimHomeRecommendData>>disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getRecommendList(response.getData());
                                // showContent runs only after a successful load, so a failed
                                // status leaves the view in whatever state it was in.
                                view.showContent();
                            }
                            view.hidePSimProgress();
                        }, throwable -> {
                            if (view == null) {
                                return;
                            }
                            // On error, progress is hidden before the error is reported, the
                            // reverse of the order used in most handlers here.
                            view.hidePSimProgress();
                            view.onErrOcurred(throwable);
                        }
                );
    }

    /**
     * amount is sent as its decimal string. Only a successful response reaches
     * getInviteFriendAward.
     */
    @Override
    public void getInviteFriendAward(int amount) {
        if (!isViewAttached()) {
            return;
        }

        model.getInviteFriendAward(new FormBody.Builder()
                        .add("amount", String.valueOf(amount)).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getInviteFriendAward(response);
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }


    @Override
    public void getLiveByAnchor(String anchorId) {
        if (!isViewAttached()) {
            return;
        }
        // Progress is shown first. The result is then routed by response status rather than by
        // isSuccess.
        view.popPSimProgress();
        model.getLiveByAnchor(new FormBody.Builder().add("anchorid", anchorId).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            // Status 0 passes the full response to getLiveByAnchorLive, and status
                            // 1 calls getLiveByAnchorPerson with the requested anchorId. Any other
                            // status calls neither and only hides the progress.
                            switch (response.getStatus()) {
                                case 0:
                                    view.getLiveByAnchorLive(response);
                                    break;
                                case 1:
                                    view.getLiveByAnchorPerson(anchorId);
                                    break;
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }


    /**
     * liveid must be non-null. The data is handed over whenever a response object exists, so data
     * from a failed status is passed along too.
     */
    public void getLiveChat(String liveid) {
        if (!isViewAttached()) {
            return;
        }
        model.getLiveChat(new FormBody.Builder().add("liveid", liveid).build())
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimChatResponse>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimChatResponse>>disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response != null) {
                                view.setLiveChat(response.getData());
                            }
                            view.hidePSimProgress();
                        }, throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        }
                );
    }

    /**
     * Shows progress first. Both sport_id and match_id are added unconditionally and must be
     * non-null.
     */
    @Override
    public void getLiveExpertPlanList(String sport_id, String match_id) {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        model.getLiveExpertPlanList(new FormBody.Builder().add("sport_id", sport_id).add("match_id", match_id).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getLiveExpertPlanList(response.getData());
                            }
                            view.hidePSimProgress();
                        }, throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        }
                );
    }

    /**
     * The isSuccess flag is passed along with the data, so the view decides how to handle a failed
     * status. Neither callback checks view again.
     */
    public void getLiveInfo(String liveid) {
        if (!isViewAttached()) {
            return;
        }
        model.getLiveInfo(new FormBody.Builder().add("liveid", liveid).build())
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimInfo>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimInfo>>disposeAuto())
                .subscribe(response -> {
                            if (response != null) {
                                view.getLiveInfo(response.isSuccess(), response.getData());
                            }
                            view.hidePSimProgress();
                        }, throwable -> {
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        }
                );
    }

    /**
     * page is a string here and is sent as given. size is fixed at 120 and channel comes from the
     * psim_channel entry read through SPUtils.
     */
    @Override
    public void getLiveList(String page, String categoryid) {
        if (!isViewAttached()) {
            return;
        }
        model.getLiveList(new FormBody.Builder().add("page", page)
                        .add("categoryid", categoryid)
                        .add("channel", SPUtils.getInstance().getString("psim_channel"))
                        .add("size", "120")
                        .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            // The whole response goes to getHotLives without a status check.
                            view.getHotLives(response);
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * page and size are always sent, and the date and start filters only when non-empty. page is
     * echoed to the view, but there is no isFirstPage here.
     */
    @Override
    public void getMarginAnylyzeData(int page, int size, String start_date,
                                     String end_date, String is_not_start) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add("page", page + "");
        params.add("size", size + "");
        if (!TextUtils.isEmpty(start_date)) {
            params.add("start_date", start_date);
        }
        if (!TextUtils.isEmpty(end_date)) {
            params.add("end_date", end_date);
        }
        if (!TextUtils.isEmpty(is_not_start)) {
            params.add("is_not_start", is_not_start);
        }

        model.getMarginAnylyzeData(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    if (response.isSuccess()) {
                        view.getMarginAnylyzeData(page, response.getData());
                    } else {
                        ToastUtils.showShort(response.getMsg());
                    }
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * android_filter=1 is always added, as in the other master and plan requests in this class.
     * user_id is optional.
     */
    @Override
    public void getMasterDetailed(String user_id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(user_id)) {
            params.add("user_id", user_id);
        }
        params.add("android_filter", "1");

        model.getMasterDetailed(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getMasterDetailed(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * user_id, match_type and before_datetime are optional. android_filter, page and size are
     * always sent, after the optional fields.
     */
    @Override
    public void getMasterPushOrders(int page, int size, String user_id, String match_type,
                                    String before_datetime, String is_hot) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(user_id)) {
            params.add("user_id", user_id);
        }
        if (!TextUtils.isEmpty(match_type)) {
            params.add("match_type", match_type);
        }
        if (!TextUtils.isEmpty(before_datetime)) {
            params.add("before_datetime", before_datetime);
        }
        params.add("android_filter", "1");
        params.add("page", "" + page);
        params.add("size", "" + size);

        model.getMasterPushOrders(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getMasterPushOrders(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Uses the same sport_id routing as attentMatch: 1 calls getMatchInfo, 2 calls
     * getBasketballMatchInfo, and anything else calls getEsportsMatchInfo with sub_sport_id added.
     */
    @Override
    public void getMatchInfo(String matchid, int sport_id, String sub_sport_id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder()
                .add("matchid", matchid);
        Flowable<PSimBaseResponse<PSimMatchList>> sourceObservable;
        if (sport_id == 1) {
            sourceObservable = model.getMatchInfo(builder.build());
        } else if (sport_id == 2) {
            sourceObservable = model.getBasketballMatchInfo(builder.build());
        } else {
            // sub_sport_id must be non-null on this branch only.
            builder.add("sub_sport_id", sub_sport_id);
            sourceObservable = model.getEsportsMatchInfo(builder.build());
        }
        sourceObservable.compose(PsimRxScheduler.<PSimBaseResponse<PSimMatchList>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimMatchList>>disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                // Only the data of a successful response is set on the view. A
                                // failed status just hides the progress.
                                view.setMatchInfo(response.getData());
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * user_id and chat_group_id are both optional, and the response is forwarded unchecked.
     */
    @Override
    public void getMemberInfo(String user_id, String chat_group_id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(user_id)) {
            params.add("user_id", user_id);
        }
        if (!TextUtils.isEmpty(chat_group_id)) {
            params.add("chat_group_id", chat_group_id);
        }

        model.getMemberInfo(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getMemberInfo(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Shows progress, then requests one entry by id, which must be non-null. A failed status is
     * toasted through PsimToastUtils.
     */
    @Override
    public void getMoneyProfitDetail(String id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id", id);
        view.popPSimProgress();
        model.getMoneyProfitDetail(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getMoneyProfitDetail(response);
                            } else {
                                PsimToastUtils.showT(response.getMsg());
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * When consume_type is given, type=1 and filter_trano=true are added with it; without it only
     * size and page go out. For example, consume_type "2" and page 3 sends size=20, page=3,
     * consume_type=2, type=1 and filter_trano=true.
     */
    @Override
    public void getMoneyProfitList(String consume_type, int page) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("size", "20");
        builder.add("page", page + "");
        if (!TextUtils.isEmpty(consume_type)) {
            builder.add("consume_type", consume_type);
            builder.add("type", "1");
            builder.add("filter_trano", "true");
        }
        view.popPSimProgress();
        model.getMoneyProfitList(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getMoneyProfitList(response);
                            } else {
                                PsimToastUtils.showT(response.getMsg());
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * operation_type, page and size are sent as decimal strings. The response is passed on
     * unchecked.
     */
    @Override
    public void getMonthlyRanking(int page, int size, int operation_type) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("operation_type", operation_type + "");
        builder.add("page", page + "");
        builder.add("size", size + "");
        model.getMonthlyRanking(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getMonthlyRanking(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Sends an empty form and forwards the response to getMonthlyRankingPreview.
     */
    @Override
    public void getMonthlyRankingPreview() {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();

        model.getMonthlyRankingPreview(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getMonthlyRankingPreview(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * The form is empty. is_purchase is not sent; it is only passed to the view together with the
     * response.
     */
    @Override
    public void getMyFreeClaims(String is_purchase) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();

        model.getMyFreeClaims(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getMyFreeClaims(is_purchase, response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * match_type is optional, and android_filter, page and size are always sent.
     */
    @Override
    public void getMyPurchasedPlans(int page, int size, String match_type) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(match_type)) {
            builder.add("match_type", match_type);
        }
        builder.add("android_filter", "1");
        builder.add("page", page + "");
        builder.add("size", size + "");
        model.getMyPurchasedPlans(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getMyPurchasedPlans(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Always sends android_filter=1 along with page and size. There are no optional fields.
     */
    @Override
    public void getMySubscribedMasters(int page, int size) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("android_filter", "1");
        builder.add("page", page + "");
        builder.add("size", size + "");
        model.getMySubscribedMasters(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getMySubscribedMasters(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * id and fr must be non-null. Only success reaches the view, and progress is not touched.
     */
    @Override
    public void getNews(String id, String fr) {
        if (!isViewAttached()) {
            return;
        }
        model.getNews(new FormBody.Builder().add("id", id).add("fr", fr).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    if (response.isSuccess()) {
                        view.getNews(response);
                    }
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Sends an empty form. The response goes to getNoMatchLiveList unchecked and progress is
     * hidden after it.
     */
    @Override
    public void getNoMatchLiveList() {
        if (!isViewAttached()) {
            return;
        }
        model.getNoMatchLiveList(new FormBody.Builder().build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            view.getNoMatchLiveList(response);
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });

    }

    /**
     * Notification messages are fetched 10 per page, a smaller size than the other lists here.
     */
    @Override
    public void getNotifyMsg(int page) {
        if (!isViewAttached()) {
            return;
        }
        model.getNotifyMsg(new FormBody.Builder()
                        .add("size", "10")
                        .add("page", String.valueOf(page))
                        .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getNotifyMsg(response);
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * anchorId is sent as anchorid. The data is passed to setPersonalAnchorInfo without an
     * isSuccess check.
     */
    @Override
    public void getPersonalAnchorInfo(String anchorId) {
        if (!isViewAttached()) {
            return;
        }
        model.getPersonalAnchorInfo(new FormBody.Builder().add("anchorid", anchorId).build())
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimPersonalAnchorInfo>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimPersonalAnchorInfo>>disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            view.setPersonalAnchorInfo(response.getData());
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * sport_id is sent and also echoed to the view with the response, alongside android_filter=1.
     */
    @Override
    public void getPersonalInfo(int page, int size, int sport_id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("sport_id", sport_id + "");
        builder.add("page", page + "");
        builder.add("size", size + "");
        builder.add("android_filter", "1");
        model.getPersonalInfo(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getPersonalInfo(sport_id, response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * match_id is optional. android_filter, page and size are always added.
     */
    @Override
    public void getPlansByMatch(int page, int size, String match_id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(match_id)) {
            builder.add("match_id", match_id);
        }
        builder.add("android_filter", "1");
        builder.add("page", page + "");
        builder.add("size", size + "");
        model.getPlansByMatch(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getPlansByMatch(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Sends an empty form and passes the response through unchecked, then hides progress.
     */
    @Override
    public void getPlatformCustomerServices() {
        if (!isViewAttached()) {
            return;
        }

        model.getPlatformCustomerServices(new FormBody.Builder().build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            view.getPlatformCustomerServices(response);
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * Coupons are requested 20 per page, and the unchecked response goes to getPopupCoupons.
     */
    @Override
    public void getPopupCoupons(int page) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page", page + "");
        builder.add("size", "20");
        model.getPopupCoupons(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getPopupCoupons(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Shows progress, sends an empty form, and toasts the server message on a failed status.
     */
    @Override
    public void getProfitConsumeType() {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        model.getProfitConsumeType(new FormBody.Builder().build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getProfitConsumeType(response);
                            } else {
                                PsimToastUtils.showT(response.getMsg());
                            }

                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * consume_type is required here, unlike getMoneyProfitList where it is optional. All three
     * fields are always sent.
     */
    @Override
    public void getProfitList(String consume_type, int page) {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        model.getProfitList(new FormBody.Builder()
                        .add("consume_type", consume_type)
                        .add("size", "20")
                        .add("page", page + "")
                        .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {

                            if (view == null) {
                                return;
                            }

                            if (response.isSuccess()) {
                                view.getProfitList(response);
                            } else {
                                PsimToastUtils.showT(response.getMsg());
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }

                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * league_id is sent under match_id and match_id under exclude_match_id. All fields are added
     * unconditionally, so every string argument must be non-null. isTeam is only passed to
     * view.getQuizList.
     */
    public void getQuizList(String sport_id, String league_id, String match_id, String page, boolean isTeam,
                            String is_finished, String category, String category_id) {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        model.getQuizList(new FormBody.Builder()
                        .add("sport_id", sport_id)
                        .add("match_id", league_id)
                        .add("exclude_match_id", match_id)
                        .add("is_finished", is_finished)
                        .add("category", category)
                        .add("category_id", category_id)
                        .add("page", page)
                        .add("size", "20")
                        .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getQuizList(response, isTeam);
                            } else {
                                PsimToastUtils.showT(response.getMsg());
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * The taghandle field is always "1". The taghandle argument only decides whether isfinished=1
     * is added, which happens for "23". For example, "23" with sport_id 2 sends taghandle=1, isfc,
     * sport_id=2 and isfinished=1.
     */
    @Override
    public void getRaceSubTab(int sport_id, String taghandle, String isfc) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder()
                .add("taghandle", "1")
                .add("isfc", isfc)
                .add("sport_id", String.valueOf(sport_id));
        if ("23".equals(taghandle)) {
            builder.add("isfinished", "1");
        }
        model.getRaceSubTab(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            // A null response or failed status is skipped without a message, but
                            // progress is still hidden.
                            if (response != null && response.isSuccess()) {
                                view.getRaceSubTab(response.getData());
                            }
                            view.hidePSimProgress();
                        }, throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        }
                );
    }

    /**
     * Sends an empty form. Only the data of a successful response goes to getRaceTag.
     */
    @Override
    public void getRaceTag() {
        if (!isViewAttached()) {
            return;
        }
        model.getRaceTag(new FormBody.Builder().build())
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimRaceTagBean>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimRaceTagBean>>disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getRaceTag(response.getData());
                            }
                            view.hidePSimProgress();
                        }, throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        }
                );
    }

    @Override
    public void getRealLives(String sports, String lives, String other, String anchor, int page) {
        if (!isViewAttached()) {
            return;
        }
        // A null sports is replaced by "". In either case the emptiness check below leaves
        // sport_id out.
        if (sports == null) {
            sports = "";
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add("page", page + "");
        // size is fixed at 1000 so one page can return a large list.
        params.add("size", "1000");
        if (!TextUtils.isEmpty(sports)) {
            params.add("sport_id", sports);
        }

        model.getRealLives(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getRealLives(response);
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * Each event filter is optional and uses a singular key such as football_eventid, unlike the
     * plural keys in getDateMatch. The response data is a map from String keys to Integer counts.
     */
    public void getRecentMatchCount(String football_eventid, String basketball_eventid, String league_eventid,
                                    String kog_eventid, String csgo_eventid, String dota2_eventid, String isfc,
                                    String is_finished, boolean needListData) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(dota2_eventid)) {
            params.add("dota2_eventid", dota2_eventid);
        }
        if (!TextUtils.isEmpty(csgo_eventid)) {
            params.add("csgo_eventid", csgo_eventid);
        }
        if (!TextUtils.isEmpty(kog_eventid)) {
            params.add("kog_eventid", kog_eventid);
        }
        if (!TextUtils.isEmpty(league_eventid)) {
            params.add("league_eventid", league_eventid);
        }
        if (!TextUtils.isEmpty(football_eventid)) {
            params.add("football_eventid", football_eventid);
        }
        if (!TextUtils.isEmpty(basketball_eventid)) {
            params.add("basketball_eventid", basketball_eventid);
        }
        if (!TextUtils.isEmpty(isfc)) {
            params.add("isfc", isfc);
        }
        // Only is_finished "23" becomes isfinished=1. Any other value maps to "" and the field is
        // omitted.
        String isfinished = "23".equals(is_finished) ? "1" : "";
        if (!TextUtils.isEmpty(isfinished)) {
            params.add("isfinished", isfinished);
        }
        model.getRecentMatchCount(params.build())
                .compose(PsimRxScheduler.<PSimBaseResponse<Map<String, Integer>>>Flo_io_main())
                .to(view.<PSimBaseResponse<Map<String, Integer>>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<Map<String, Integer>>>() {
                    @Override
                    public void accept(PSimBaseResponse<Map<String, Integer>> response) throws Exception {
                        if (view == null) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            // The original is_finished, not the mapped value, is passed to the
                            // view with the counts.
                            view.getRecentMatchCount(response.getData(), is_finished);
                        }
                        view.hidePSimProgress();
                    }
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * Sends an empty form. The response goes to getRecommendExpert unchecked and progress is not
     * touched.
     */
    @Override
    public void getRecommendExpert() {
        if (!isViewAttached()) {
            return;
        }

        model.getRecommendExpert(new FormBody.Builder().build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getRecommendExpert(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Paged form of the request in getHomedata. It passes the whole response rather than the data,
     * and it neither shows progress nor calls showContent.
     */
    @Override
    public void getRecommendList(int page) {
        if (!isViewAttached()) {
            return;
        }
        model.getRecommendList(new FormBody.Builder().add("page", String.valueOf(page))
                        .add("channel", SPUtils.getInstance().getString("psim_channel"))
                        .add("liveallcat", "1").build())
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimHomeRecommendData>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimHomeRecommendData>>disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getRecommendList(response);
                            }
                            view.hidePSimProgress();
                        }, throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        }
                );
    }

    /**
     * Sends an empty form and forwards the response unchecked.
     */
    @Override
    public void getRedformAppAd() {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();

        model.getRedformAppAd(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getRedformAppAd(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * is_hot is sent as given whenever it is non-empty, including "0", unlike the flag handling in
     * getColdIndexData.
     */
    @Override
    public void getRedformMatchs(int page, int size, String match_type, String is_hot) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(match_type)) {
            builder.add("match_type", match_type);
        }
        if (!TextUtils.isEmpty(is_hot)) {
            builder.add("is_hot", is_hot);
        }
        builder.add("android_filter", "1");
        builder.add("page", page + "");
        builder.add("size", size + "");

        model.getRedformMatchs(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getRedformMatchs(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * id is optional, and android_filter=1 is always added.
     */
    @Override
    public void getRedformPlanDetail(String id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(id)) {
            builder.add("id", id);
        }
        builder.add("android_filter", "1");

        model.getRedformPlanDetail(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getRedformPlanDetail(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * status, match_type and order_by are each optional. android_filter, page and size are always
     * sent.
     */
    @Override
    public void getRedformPlans(int page, int size, String status, String match_type, String order_by) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(status)) {
            builder.add("status", status);
        }
        if (!TextUtils.isEmpty(match_type)) {
            builder.add("match_type", match_type);
        }
        if (!TextUtils.isEmpty(order_by)) {
            builder.add("order_by", order_by);
        }
        builder.add("android_filter", "1");
        builder.add("page", page + "");
        builder.add("size", size + "");

        model.getRedformPlans(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getRedformPlans(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * amount is sent as its decimal string. Only success reaches getSendCommentAward, while
     * progress is hidden either way.
     */
    @Override
    public void getSendCommentAward(int amount) {
        if (!isViewAttached()) {
            return;
        }

        model.getSendCommentAward(new FormBody.Builder()
                        .add("amount", String.valueOf(amount)).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getSendCommentAward(response);
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * Shows progress and sends an empty form. A failed status is toasted rather than passed to the
     * view.
     */
    @Override
    public void getSendFirstGiftAward() {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        model.getSendFirstGiftAward(new FormBody.Builder().build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }

                            if (response.isSuccess()) {
                                view.getSendFirstGiftAward(response);
                            } else {
                                PsimToastUtils.showT(response.getMsg());
                            }

                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * gold is sent under the key amount and must be non-null. A failed status is toasted through
     * PsimToastUtils.
     */
    @Override
    public void getShareMessageAward(String gold) {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        model.getShareMessageAward(new FormBody.Builder().add("amount", gold).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getShareMessageAward(response);
                            } else {
                                PsimToastUtils.showT(response.getMsg());
                            }

                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * Videos are requested 20 per page. Only the list inside the data is passed on, and
     * getData().getList() is called directly, so a successful response is expected to carry data.
     */
    @Override
    public void getShortVideoList(int page) {
        if (!isViewAttached()) {
            return;
        }
        model.getShortVideoList(new FormBody.Builder()
                        .add("page", String.valueOf(page)).add("size", "20").build())
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimListBean>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimListBean>>disposeAuto())
                .subscribe(response -> {
                    if (view != null) {
                        // Progress is hidden only inside the success branch. A null response or
                        // failed status makes no view call at all.
                        if (response != null && response.isSuccess()) {
                            view.getShortVideoList(response.getData().getList());
                            view.hidePSimProgress();
                        }
                    }
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * Sends an empty form and forwards the response to getStickerList unchecked.
     */
    @Override
    public void getStickerList() {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();

        model.getStickerList(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getStickerList(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * The argument names and the keys are crossed: category is sent as type and filter_trano as
     * category. size and page are always sent.
     */
    @Override
    public void getTaskGoldBeanTransLogs(String category, int page, int size, String filter_trano) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(category)) {
            builder.add("type", category);
        }
        if (!TextUtils.isEmpty(filter_trano)) {
            builder.add("category", filter_trano);
        }
        builder.add("size", size + "");
        builder.add("page", page + "");
        model.getTaskGoldBeanTransLogs(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getTaskGoldBeanTransLogs(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Sends an empty form. Only a successful response reaches getTaskInfo, while progress is
     * hidden either way.
     */
    @Override
    public void getTaskInfo() {
        if (!isViewAttached()) {
            return;
        }
        model.getTaskInfo(new FormBody.Builder().build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getTaskInfo(response);
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * Builds the last 30 days locally instead of calling the model, and it has no isViewAttached
     * check.
     */
    public void getTimeData() {
        // The list is built on an io scheduler thread and delivered on the Android main thread,
        // through the subscribeOn and observeOn calls that follow.
        Observable.create((ObservableOnSubscribe<ArrayList<PSimSearchTimeBean>>) emitter -> {
                    ArrayList<PSimSearchTimeBean> timebean = new ArrayList<>();
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    DateFormat df1 = new SimpleDateFormat("MM-dd");
                    Calendar cd = Calendar.getInstance();
                    Date date = new Date();
                    Date d = cd.getTime();
                    // The first entry is today, labelled with the literal 今天 and its yyyy-MM-dd
                    // date. It is the only entry whose last flag is true.
                    timebean.add(new PSimSearchTimeBean("今天", df.format(date), 0, true));
                    // i runs from 1 to 29, adding 29 earlier days for 30 entries in total. Each
                    // pass moves d back one day from its previous value, so entry i is i days
                    // before today, labelled MM-dd and carrying the full yyyy-MM-dd date.
                    for (int i = 1; i < 30; i++) {
                        cd.setTime(d);
                        cd.add(Calendar.DATE, -1);// 天数减一
                        d = cd.getTime();
                        timebean.add(new PSimSearchTimeBean(df1.format(d), df.format(d), 0, false));
                    }
                    // The list is emitted once and the stream then completes.
                    emitter.onNext(timebean);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<PSimSearchTimeBean>>() {
                    // The Disposable is ignored, so unlike the network calls this subscription is
                    // not bound through view.disposeAuto().
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<PSimSearchTimeBean> psimSearchTimeBeans) {
                        if (view == null) {
                            return;
                        }
                        // The whole list is delivered in one call, and then progress is hidden.
                        view.getTimeData(psimSearchTimeBeans);
                        view.hidePSimProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError hides progress without checking view first.
                        view.hidePSimProgress();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Refreshes the current user. On success it may refresh the common config, then stores the new
     * user in PsimUserInstance and hands it to the view.
     */
    @Override
    public void getUserInfo() {
        if (!isViewAttached()) {
            return;
        }
        model.getUserInfo(new FormBody.Builder().build())
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimUserRegist>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimUserRegist>>disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            // Progress is hidden before the success check, so it is cleared even
                            // for a failed status.
                            view.hidePSimProgress();

                            if (response.isSuccess()) {
                                PSimUserRegist newUserinfo = response.getData();
                                // The stored user must be read before setUserInfo replaces it
                                // below; reading it afterwards would compare the new level with
                                // itself. A user counts as signed in here only with a non-empty id
                                // other than "0", and levels are compared with !=.
                                PSimUserRegist oldUserinfo = PsimUserInstance.getInstance().getUserinfo();
                                // 已登录用户的等级变化时，刷新全局配置
                                if (oldUserinfo != null && !TextUtils.isEmpty(oldUserinfo.getId()) && !TextUtils.equals(oldUserinfo.getId(), "0") && oldUserinfo.getUser_level() != newUserinfo.getUser_level()) {
                                    getCommonConfig();
                                }
                                // The new user is stored first and the view is told second, so
                                // anything the view reads from PsimUserInstance already sees the
                                // new data.
                                PsimUserInstance.getInstance().setUserInfo(response.getData());
                                view.setUserInfo(newUserinfo);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.onErrOcurred(throwable);
                                view.hidePSimProgress();
                            }
                        });
    }

    /**
     * Only a null id is skipped, so an empty string is still sent.
     */
    @Override
    public void getUserPrivileges(String id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (id != null) {
            params.add("id", id);
        }
        model.getUserPrivileges(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getUserPrivileges(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Sends an empty form and forwards the response unchecked.
     */
    @Override
    public void getUserThirdPrivateAgent() {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();

        model.getUserThirdPrivateAgent(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getUserThirdPrivateAgent(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * id is sent under the key videoid and must be non-null.
     */
    public void getVideoInfo(String id) {
        if (!isViewAttached()) {
            return;
        }
        model.getVideoInfo(new FormBody.Builder().add("videoid", id).build())
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimShortVideo>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimShortVideo>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<PSimShortVideo>>() {
                    @Override
                    public void accept(PSimBaseResponse<PSimShortVideo> bean) throws Exception {
                        if (view != null) {
                            // Progress is hidden before the result is checked. Only a non-null
                            // successful response passes its data to getVideoInfo.
                            view.hidePSimProgress();
                            if (bean != null && bean.isSuccess()) {
                                view.getVideoInfo(bean.getData());
                            }
                        }
                    }
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * Only a null user_id is skipped, so an empty string still goes out as an empty field.
     */
    @Override
    public void getVipAdminInfo(String user_id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (user_id != null) {
            params.add("user_id", user_id);
        }

        model.getVipAdminInfo(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getVipAdminInfo(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Sends an empty form and forwards the response to getVipModelList unchecked.
     */
    @Override
    public void getVipModelList() {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();

        model.getVipModelList(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.getVipModelList(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * amount is sent as its decimal string. Only a successful response reaches getWatchLiveAward.
     */
    @Override
    public void getWatchLiveAward(int amount) {
        if (!isViewAttached()) {
            return;
        }

        model.getWatchLiveAward(new FormBody.Builder()
                        .add("amount", String.valueOf(amount)).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                            if (view == null) {
                                return;
                            }
                            if (response.isSuccess()) {
                                view.getWatchLiveAward(response);
                            }
                            view.hidePSimProgress();
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * Sends an empty form. Progress is hidden before the status is checked.
     */
    @Override
    public void getaimodelist() {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();

        model.getaimodelist(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.hidePSimProgress();
                    if (response.isSuccess()) {
                        view.getaimodelist(response.getData());
                    } else {
                        // A failed status is toasted; a thrown error is both reported to the view
                        // and toasted.
                        ToastUtils.showShort(response.getMsg());
                    }
                }, throwable -> {
                    if (view != null) {
                        view.hidePSimProgress();
                        view.onErrOcurred(throwable);
                        if (throwable != null) {
                            ToastUtils.showShort(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Reports a visit and ignores the result. The success handler is empty, and the error handler
     * only hides progress without checking view. The two int ids are sent as decimal strings, and
     * all five string arguments must be non-null.
     */
    @Override
    public void increaseUniqueVistor(int sport_id, int sub_sport_id, String match_id, String type_name,
                                     String source, String type_name_nth, String url) {
        if (!isViewAttached()) {
            return;
        }
        model.increaseUniqueVistor(new FormBody.Builder()
                        .add("sport_id", sport_id + "")
                        .add("sub_sport_id", sub_sport_id + "")
                        .add("match_id", match_id)
                        .add("type_name", type_name)
                        .add("source", source)
                        .add("type_name_nth", type_name_nth)
                        .add("url", url)
                        .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {

                        }
                        , throwable -> view.hidePSimProgress());
    }

    /**
     * Sent keys are inviter and invitees, which differ from the inviter_id and invitee_id keys
     * used by addGroupMember. All three fields are optional.
     */
    @Override
    public void inviteGroupMember(String chat_group_id, String invitees, String inviter) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(inviter)) {
            params.add("inviter", inviter);
        }
        if (!TextUtils.isEmpty(invitees)) {
            params.add("invitees", invitees);
        }
        if (!TextUtils.isEmpty(chat_group_id)) {
            params.add("chat_group_id", chat_group_id);
        }

        model.inviteGroupMember(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.inviteGroupMember(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Every field is omitted when empty, so this method cannot send an empty name or introduction.
     */
    @Override
    public void modifyGroupBaseInfo(String group_id, String name, String introduction, String avatar) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(group_id)) {
            params.add("group_id", group_id);
        }
        if (!TextUtils.isEmpty(name)) {
            params.add("name", name);
        }
        if (!TextUtils.isEmpty(introduction)) {
            params.add("introduction", introduction);
        }
        if (!TextUtils.isEmpty(avatar)) {
            params.add("avatar", avatar);
        }

        model.modifyGroupBaseInfo(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.modifyGroupBaseInfo(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * annoucement_id and action are filtered only for null, so empty strings are sent as empty
     * fields.
     */
    @Override
    public void pinAnnouncement(String annoucement_id, String action) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (annoucement_id != null) {
            params.add("annoucement_id", annoucement_id);
        }
        if (action != null) {
            params.add("action", action);
        }

        model.pinAnnouncement(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.pinAnnouncement(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * payment_method "0" forces price "0" whatever price was passed; otherwise price is sent only
     * when non-empty. For example, payment_method "0" with price "18" posts price=0 and
     * payment_method=0.
     */
    @Override
    public void purchasePlan(String planId, String price, String payment_method) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(planId)) {
            params.add("plan_id", planId);
        }
        if (TextUtils.equals("0", payment_method)) {
            params.add("price", "0");
        } else if (!TextUtils.isEmpty(price)) {
            params.add("price", price);
        }
        if (!TextUtils.isEmpty(payment_method)) {
            params.add("payment_method", payment_method);
        }

        model.purchasePlan(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.purchasePlan(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * user_id and chat_group_id are filtered only for null, not for empty strings.
     */
    @Override
    public void quitGroup(String user_id, String chat_group_id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (user_id != null) {
            params.add("user_id", user_id);
        }
        if (chat_group_id != null) {
            params.add("chat_group_id", chat_group_id);
        }

        model.quitGroup(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.quitGroup(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * The model call takes no form body. A failed status is toasted rather than passed to the
     * view.
     */
    @Override
    public void searchAImodelIndex() {
        if (!isViewAttached()) {
            return;
        }

        model.searchAImodelIndex()
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimAiHomeData>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimAiHomeData>>disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    if (response.isSuccess()) {
                        view.searchAImodelIndex(response.getData());
                    } else {
                        ToastUtils.showShort(response.getMsg());
                    }
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * include_esports=1 is added only when PsimUserInstance reports isShowDJ. keyword is added
     * unconditionally and must be non-null.
     */
    @Override
    public void searchAllMatchScore(String keyword) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (PsimUserInstance.getInstance().isShowDJ()){
            builder.add("include_esports", "1");
        }
        builder.add("keyword", keyword);
        model.searchAllMatchScore(builder.build())
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimSearchAllMatchScoreBean>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimSearchAllMatchScoreBean>>disposeAuto())
                .subscribe(response -> {
                            // Progress is hidden before the response is checked. A null response
                            // or failed status then makes no further view call.
                            if (view != null) {
                                view.hidePSimProgress();
                                if (response != null && response.isSuccess()) {
                                    view.searchAllMatchScore(response.getData());
                                }
                            }
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * Same esports switch as searchAllMatchScore, with keyword required and paging fixed at 20 per
     * page.
     */
    @Override
    public void searchLeagueMatchScore(int page, String keyword) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (PsimUserInstance.getInstance().isShowDJ()){
            builder.add("include_esports", "1");
        }
        builder.add("keyword", keyword)
                .add("page", String.valueOf(page))
                .add("size", "20");
        model.searchLeagueMatchScore(builder.build())
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimLeagueMatchBean>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimLeagueMatchBean>>disposeAuto())
                .subscribe(response -> {
                            if (view != null) {
                                view.hidePSimProgress();
                                if (response != null && response.isSuccess()) {
                                    view.searchLeagueMatchScore(response.getData());
                                }
                            }
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * The model call takes no form body. Success passes the data on, and a failure is toasted.
     */
    @Override
    public void searchMarginTournamentRank() {
        if (!isViewAttached()) {
            return;
        }

        model.searchMarginTournamentRank()
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    if (response.isSuccess()) {
                        view.searchMarginTournamentRank(response.getData());
                    } else {
                        ToastUtils.showShort(response.getMsg());
                    }
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * keyword, leagueID and teamID are added unconditionally and must be non-null. leagueID goes
     * out as event_id and teamID as team_id.
     */
    @Override
    public void searchMatchScore(int page, String keyword, int sportId, String leagueID, String teamID, String isfinished) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder()
                .add("keyword", keyword)
                .add("sport_id", String.valueOf(sportId))
                .add("event_id", leagueID)
                .add("team_id", teamID)
                .add("page", String.valueOf(page))
                .add("size", "20");
        // isfinished acts only as a switch: any non-empty value sends isfinished=1, so even "0"
        // results in 1.
        if (!TextUtils.isEmpty(isfinished)) {
            builder.add("isfinished", "1");
        }
        if (PsimUserInstance.getInstance().isShowDJ()){
            builder.add("include_esports", "1");
        }
        model.searchMatchScore(builder.build())
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimSportMatchScoreList>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimSportMatchScoreList>>disposeAuto())
                .subscribe(response -> {
                            if (view != null) {
                                view.hidePSimProgress();
                                if (response != null && response.isSuccess()) {
                                    view.searchMatchScore(response.getData());
                                }
                            }
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * Paged team search, 20 per page, that adds include_esports=1 when isShowDJ is set. keyword
     * must be non-null.
     */
    @Override
    public void searchTeamScore(int page, String keyword) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (PsimUserInstance.getInstance().isShowDJ()){
            builder.add("include_esports", "1");
        }
        builder.add("keyword", keyword)
                .add("page", String.valueOf(page))
                .add("size", "20");
        model.searchTeamScore(builder.build())
                .compose(PsimRxScheduler.<PSimBaseResponse<PSimLeagueMatchBean>>Flo_io_main())
                .to(view.<PSimBaseResponse<PSimLeagueMatchBean>>disposeAuto())
                .subscribe(response -> {
                            if (view != null) {
                                view.hidePSimProgress();
                                if (response != null && response.isSuccess()) {
                                    view.searchTeamScore(response.getData());
                                }
                            }
                        },
                        throwable -> {
                            if (view == null) {
                                return;
                            }
                            view.onErrOcurred(throwable);
                            view.hidePSimProgress();
                        });
    }

    /**
     * keyword is sent only when searchKey is non-empty, so an empty search still goes out with no
     * keyword field.
     */
    @Override
    public void searchUser(String searchKey) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(searchKey)) {
            params.add("keyword", searchKey);
        }

        model.searchUser(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.searchUser(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * master_user_id is optional. The response goes to subscribeMaster unchecked.
     */
    @Override
    public void subscribeMaster(String master_user_id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(master_user_id)) {
            params.add("master_user_id", master_user_id);
        }

        model.subscribeMaster(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.subscribeMaster(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * chat_group_id is the only field, and it is optional.
     */
    @Override
    public void updateGroupMemberRole(String chat_group_id) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(chat_group_id)) {
            params.add("chat_group_id", chat_group_id);
        }

        model.updateGroupMemberRole(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.updateGroupMemberRole(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * limit is always sent as a decimal string, including 0 or negative values. group_id is sent
     * only when non-empty.
     */
    @Override
    public void updateMessageFreqLimit(String group_id, int limit) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(group_id)) {
            params.add("group_id", group_id);
        }
        params.add("limit", limit + "");

        model.updateMessageFreqLimit(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.updateMessageFreqLimit(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * Sends an empty form and forwards the response to updateThirdMember unchecked.
     */
    @Override
    public void updateThirdMember() {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();

        model.updateThirdMember(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.updateThirdMember(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * The long time value is sent as watch_seconds in decimal form.
     */
    @Override
    public void updateVideoWatchTime(long time) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add("watch_seconds", time + "");

        model.updateVideoWatchTime(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.updateVideoWatchTime(response);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * position is not sent. It is handed back with the response so the view can link the result to
     * the item that was tapped.
     */
    @Override
    public void useCoupon(String coupon_id, int position) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder params = new FormBody.Builder();
        if (!TextUtils.isEmpty(coupon_id)) {
            params.add("coupon_id", coupon_id);
        }

        model.useCoupon(params.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    view.useCoupon(response, position);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * sport_id, match_id and vote_item must all be non-null. Neither callback checks view again,
     * and the response goes to votRaceTeam without a status check.
     */
    public void votRaceTeam(String sport_id, String match_id, String vote_item) {
        if (!isViewAttached()) {
            return;
        }
        model.votRaceTeam(new FormBody.Builder().add("sport_id", sport_id).add("match_id", match_id).add("vote_item", vote_item).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(bean -> {
                    view.votRaceTeam(bean);
                    view.hidePSimProgress();
                }, throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

}
