/* Stand-in for the accessor interface that Realm's code generator writes for CallTask (see Realm.java). */
package io.realm;

/**
 * Only getters appear in this stub; Realm's generated interface also declares a realmSet$ setter
 * for each field.
 */
public interface com_vr9_cv62_tvl_bean_CallTaskRealmProxyInterface {
    String realmGet$address();

    boolean realmGet$answerNoCall();

    String realmGet$avatarPath();

    long realmGet$callTimeInterval();

    int realmGet$callType();

    long realmGet$interval();

    String realmGet$intervalStr();

    boolean realmGet$isVibrator();

    String realmGet$model();

    String realmGet$name();

    String realmGet$number();

    boolean realmGet$recall();

    String realmGet$record();

    String realmGet$recordTitle();

    boolean realmGet$refuse();

    int realmGet$repeatCount();

    String realmGet$ringPath();

    String realmGet$ringTitle();

    long realmGet$time();

    String realmGet$weChatRingType();
}
