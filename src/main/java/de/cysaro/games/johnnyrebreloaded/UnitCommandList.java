/*
 * Holds a unit's orders in insertion order, with a cursor that starts at -1, before the first
 * entry. getNextCommand advances the cursor and returns the entry it lands on, getCurrentCommand
 * returns the entry under the cursor, and both return null when the cursor is out of range.
 */
package de.cysaro.games.johnnyrebreloaded;

import java.util.ArrayList;

public class UnitCommandList {

    private ArrayList<UnitCommand> commands;
    private int currentCommandIndex;


    public UnitCommandList(){
        this.commands = new ArrayList<UnitCommand>();
        this.currentCommandIndex = -1;
    }

    public ArrayList<UnitCommand> getCommands() {
        return commands;
    }

    public void addCommand(UnitCommand command){
        this.commands.add(command);
    }

    public int getCurrentCommandIndex() {
        return currentCommandIndex;
    }

    public void setCurrentCommandIndex(int currentCommandIndex) {
        this.currentCommandIndex = currentCommandIndex;
    }

    public boolean hasNextCommand(){
        // Example: with two commands the cursor goes -1, 0, 1; at 1, size minus 1 equals the index
        // and no next command remains.
        if( (this.commands.size()-1) >this.currentCommandIndex)
            return true;
        else
            return false;

    }

    public UnitCommand getNextCommand(){
        if( (this.commands.size()-1) >this.currentCommandIndex){
            currentCommandIndex++;
            return this.commands.get(currentCommandIndex);
        }

        else
            return null;
    }

    public UnitCommand getCurrentCommand(){

        if( this.currentCommandIndex >= 0 && this.commands.size() > this.currentCommandIndex){
            return this.commands.get(this.currentCommandIndex);
        }

        else
            return null;
    }
}
