/*
 * Reads every saved group in one query and emits it as a single list, then completes.
 */
package handlers;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.entry.GroupInfoBean;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;

/**
 * Emits the saved groups (the group list's rows) from the database.
 */
public class GroupsOnSubscribe implements ObservableOnSubscribe<List<GroupInfoBean>> {

    public static final GroupsOnSubscribe INSTANCE = new GroupsOnSubscribe();

    @Override
    public void subscribe(ObservableEmitter<List<GroupInfoBean>> emitter) {
        // The list is emitted even when it is empty, so subscribers always receive one value
        // before completion.
        emitter.onNext(HLApplication.instance.getDaoSession().getGroupInfoBeanDao().loadAll());
        emitter.onComplete();
    }
}
