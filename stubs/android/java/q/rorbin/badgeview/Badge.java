// Stand-in for the unserved q.rorbin.badgeview library: the badge drawn over a bound view.
package q.rorbin.badgeview;

public interface Badge {

    /** -1 一个圆点，0 隐藏 */
    Badge setBadgeNumber(int badgeNumber);

    int getBadgeNumber();

    /** 只关系到数字的显示，这个替身不画数字 */
    Badge setExactMode(boolean isExact);

    /** 距目标右上角的偏移，isDpValue 为 true 时单位是 dp */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
