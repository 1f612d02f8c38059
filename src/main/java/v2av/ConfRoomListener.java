/*
 * Callback that receives a conference-room enter state as one boolean flag.
 */
package v2av;

public interface ConfRoomListener {
	public void OnEnterState(boolean bEnter);
}
