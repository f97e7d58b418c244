/*
 * Base event that records the machine raising it in engine.
 */
package chr.runtime.event;

import chr.runtime.ChrMachine;

//$ensemble general
public class ChrMachineEvent {
	ChrMachine engine;
	public ChrMachineEvent(ChrMachine machine){
		this.engine = machine;
	}
}
