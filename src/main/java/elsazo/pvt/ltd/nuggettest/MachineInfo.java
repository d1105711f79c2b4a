/*
 * Immutable pairing of an assembly machine name with its entry date, used as the child rows of the
 * running-stages list.
 */
package elsazo.pvt.ltd.nuggettest;

public class MachineInfo {
    private String AssyMachine;
    private String EntryDate;

    public MachineInfo(String AssyMachine, String EntryDate) {
        this.AssyMachine = AssyMachine;
        this.EntryDate = EntryDate;
    }

    public String getAssyMachine(){ return this.AssyMachine; }

    public String getEntryDate(){ return this.EntryDate; }


}
