/*
 * Event subtype that adds no data; its class alone distinguishes it.
 */
package chr.runtime.event;

import chr.runtime.ChrMachine;

//$ensemble general
public class SolutionFoundEvent extends ChrMachineEvent{
	public SolutionFoundEvent(ChrMachine machine){
		super(machine);
	}
}
