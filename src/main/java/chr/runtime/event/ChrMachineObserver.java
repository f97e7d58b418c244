/*
 * Callback interface through which observers receive machine events.
 */
package chr.runtime.event;

//$ensemble general
public interface ChrMachineObserver {
	public void notify(ChrMachineEvent event);
}
